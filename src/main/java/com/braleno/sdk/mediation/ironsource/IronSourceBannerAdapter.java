/*
 * IronSource banners; view creation and loading come unchanged from PartnerBannerAdapter, with
 * config passed through.
 */
package com.braleno.sdk.mediation.ironsource;

import com.braleno.sdk.mediation.PartnerBannerAdapter;
import com.braleno.sdk.models.AdResponse;

public class IronSourceBannerAdapter extends PartnerBannerAdapter {
    public IronSourceBannerAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
