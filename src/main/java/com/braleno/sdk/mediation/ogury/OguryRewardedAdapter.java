/*
 * Ogury rewarded ads; everything is inherited from PartnerFullscreenAdapter, which reads the
 * rewarded flag from config.
 */
package com.braleno.sdk.mediation.ogury;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class OguryRewardedAdapter extends PartnerFullscreenAdapter {
    public OguryRewardedAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
