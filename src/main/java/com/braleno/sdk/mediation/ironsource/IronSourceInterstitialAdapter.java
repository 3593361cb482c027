/*
 * IronSource interstitials; the constructor only passes config, and all behaviour is inherited
 * from PartnerFullscreenAdapter.
 */
package com.braleno.sdk.mediation.ironsource;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class IronSourceInterstitialAdapter extends PartnerFullscreenAdapter {
    public IronSourceInterstitialAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
