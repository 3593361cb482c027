/*
 * AdMob rewarded ads; everything is inherited from PartnerFullscreenAdapter, which reads the
 * rewarded flag from config.
 */
package com.braleno.sdk.mediation.admob;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class AdMobRewardedAdapter extends PartnerFullscreenAdapter {
    public AdMobRewardedAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
