/*
 * Facebook rewarded ads; everything is inherited from PartnerFullscreenAdapter, which reads the
 * rewarded flag from config.
 */
package com.braleno.sdk.mediation.facebook;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class FacebookRewardedAdapter extends PartnerFullscreenAdapter {
    public FacebookRewardedAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
