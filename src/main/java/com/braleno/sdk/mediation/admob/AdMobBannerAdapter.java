/*
 * AdMob banners; view creation and loading come unchanged from PartnerBannerAdapter, with config
 * passed through.
 */
package com.braleno.sdk.mediation.admob;

import com.braleno.sdk.mediation.PartnerBannerAdapter;
import com.braleno.sdk.models.AdResponse;

public class AdMobBannerAdapter extends PartnerBannerAdapter {
    public AdMobBannerAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
