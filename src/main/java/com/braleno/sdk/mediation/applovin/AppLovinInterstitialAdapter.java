/*
 * AppLovin interstitials; the constructor only passes config, and all behaviour is inherited from
 * PartnerFullscreenAdapter.
 */
package com.braleno.sdk.mediation.applovin;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class AppLovinInterstitialAdapter extends PartnerFullscreenAdapter {
    public AppLovinInterstitialAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
