/*
 * AppLovin rewarded ads; everything is inherited from PartnerFullscreenAdapter, which reads the
 * rewarded flag from config.
 */
package com.braleno.sdk.mediation.applovin;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class AppLovinRewardedAdapter extends PartnerFullscreenAdapter {
    public AppLovinRewardedAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
