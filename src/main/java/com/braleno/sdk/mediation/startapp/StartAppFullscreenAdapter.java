/*
 * StartApp fullscreen ads; loading, showing and readiness all come unchanged from
 * PartnerFullscreenAdapter.
 */
package com.braleno.sdk.mediation.startapp;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class StartAppFullscreenAdapter extends PartnerFullscreenAdapter {
    public StartAppFullscreenAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
