/*
 * IronSource rewarded ads; everything is inherited from PartnerFullscreenAdapter, which reads the
 * rewarded flag from config.
 */
package com.braleno.sdk.mediation.ironsource;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class IronSourceRewardedAdapter extends PartnerFullscreenAdapter {
    public IronSourceRewardedAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
