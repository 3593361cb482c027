/*
 * Baidu banners; view creation and loading come unchanged from PartnerBannerAdapter, with config
 * passed through.
 */
package com.braleno.sdk.mediation.baidu;

import com.braleno.sdk.mediation.PartnerBannerAdapter;
import com.braleno.sdk.models.AdResponse;

public class BaiduBannerAdapter extends PartnerBannerAdapter {
    public BaiduBannerAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
