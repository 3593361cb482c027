/*
 * Mobvista banners; view creation and loading come unchanged from PartnerBannerAdapter, with
 * config passed through.
 */
package com.braleno.sdk.mediation.mobvista;

import com.braleno.sdk.mediation.PartnerBannerAdapter;
import com.braleno.sdk.models.AdResponse;

public class MobvistaBannerAdapter extends PartnerBannerAdapter {
    public MobvistaBannerAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
