/*
 * Ogury interstitials; the constructor only passes config, and all behaviour is inherited from
 * PartnerFullscreenAdapter.
 */
package com.braleno.sdk.mediation.ogury;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class OguryInterstitialAdapter extends PartnerFullscreenAdapter {
    public OguryInterstitialAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
