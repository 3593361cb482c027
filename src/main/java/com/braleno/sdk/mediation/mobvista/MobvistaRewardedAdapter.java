/*
 * Mobvista rewarded ads; everything is inherited from PartnerFullscreenAdapter, which reads the
 * rewarded flag from config.
 */
package com.braleno.sdk.mediation.mobvista;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class MobvistaRewardedAdapter extends PartnerFullscreenAdapter {
    public MobvistaRewardedAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
