/*
 * Unity Ads fullscreen ads; loading, showing and readiness all come unchanged from
 * PartnerFullscreenAdapter.
 */
package com.braleno.sdk.mediation.unityads;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class UnityAdsFullscreenAdapter extends PartnerFullscreenAdapter {
    public UnityAdsFullscreenAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
