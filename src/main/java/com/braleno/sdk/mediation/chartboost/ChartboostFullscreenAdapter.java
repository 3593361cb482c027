/*
 * Chartboost fullscreen ads; loading, showing and readiness all come unchanged from
 * PartnerFullscreenAdapter.
 */
package com.braleno.sdk.mediation.chartboost;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class ChartboostFullscreenAdapter extends PartnerFullscreenAdapter {
    public ChartboostFullscreenAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
