/*
 * Facebook banners; view creation and loading come unchanged from PartnerBannerAdapter, with
 * config passed through.
 */
package com.braleno.sdk.mediation.facebook;

import com.braleno.sdk.mediation.PartnerBannerAdapter;
import com.braleno.sdk.models.AdResponse;

public class FacebookBannerAdapter extends PartnerBannerAdapter {
    public FacebookBannerAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
