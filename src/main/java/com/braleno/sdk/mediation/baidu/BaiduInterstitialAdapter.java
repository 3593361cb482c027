/*
 * Baidu interstitials; the constructor only passes config, and all behaviour is inherited from
 * PartnerFullscreenAdapter.
 */
package com.braleno.sdk.mediation.baidu;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class BaiduInterstitialAdapter extends PartnerFullscreenAdapter {
    public BaiduInterstitialAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
