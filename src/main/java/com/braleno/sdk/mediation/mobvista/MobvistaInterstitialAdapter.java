/*
 * Mobvista interstitials; the constructor only passes config, and all behaviour is inherited from
 * PartnerFullscreenAdapter.
 */
package com.braleno.sdk.mediation.mobvista;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class MobvistaInterstitialAdapter extends PartnerFullscreenAdapter {
    public MobvistaInterstitialAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
