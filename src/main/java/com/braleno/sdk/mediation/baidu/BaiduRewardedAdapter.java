/*
 * Baidu rewarded ads; everything is inherited from PartnerFullscreenAdapter, which reads the
 * rewarded flag from config.
 */
package com.braleno.sdk.mediation.baidu;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class BaiduRewardedAdapter extends PartnerFullscreenAdapter {
    public BaiduRewardedAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
