/*
 * MyTarget banners; view creation and loading come unchanged from PartnerBannerAdapter, with
 * config passed through.
 */
package com.braleno.sdk.mediation.mytarget;

import com.braleno.sdk.mediation.PartnerBannerAdapter;
import com.braleno.sdk.models.AdResponse;

public class MyTargetBannerAdapter extends PartnerBannerAdapter {
    public MyTargetBannerAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
