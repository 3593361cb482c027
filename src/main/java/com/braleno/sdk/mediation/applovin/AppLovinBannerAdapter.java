/*
 * AppLovin banners; view creation and loading come unchanged from PartnerBannerAdapter, with
 * config passed through.
 */
package com.braleno.sdk.mediation.applovin;

import com.braleno.sdk.mediation.PartnerBannerAdapter;
import com.braleno.sdk.models.AdResponse;

public class AppLovinBannerAdapter extends PartnerBannerAdapter {
    public AppLovinBannerAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
