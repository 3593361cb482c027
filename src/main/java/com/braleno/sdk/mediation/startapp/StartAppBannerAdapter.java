/*
 * StartApp banners; view creation and loading come unchanged from PartnerBannerAdapter, with
 * config passed through.
 */
package com.braleno.sdk.mediation.startapp;

import com.braleno.sdk.mediation.PartnerBannerAdapter;
import com.braleno.sdk.models.AdResponse;

public class StartAppBannerAdapter extends PartnerBannerAdapter {
    public StartAppBannerAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
