/*
 * InMobi banners; view creation and loading come unchanged from PartnerBannerAdapter, with config
 * passed through.
 */
package com.braleno.sdk.mediation.inmobi;

import com.braleno.sdk.mediation.PartnerBannerAdapter;
import com.braleno.sdk.models.AdResponse;

public class InMobiBannerAdapter extends PartnerBannerAdapter {
    public InMobiBannerAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
