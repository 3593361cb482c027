/*
 * AdMob interstitials; the constructor only passes config, and all behaviour is inherited from
 * PartnerFullscreenAdapter.
 */
package com.braleno.sdk.mediation.admob;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class AdMobInterstitialAdapter extends PartnerFullscreenAdapter {
    public AdMobInterstitialAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
