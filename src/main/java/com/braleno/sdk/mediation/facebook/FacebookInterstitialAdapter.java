/*
 * Facebook interstitials; the constructor only passes config, and all behaviour is inherited from
 * PartnerFullscreenAdapter.
 */
package com.braleno.sdk.mediation.facebook;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class FacebookInterstitialAdapter extends PartnerFullscreenAdapter {
    public FacebookInterstitialAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
