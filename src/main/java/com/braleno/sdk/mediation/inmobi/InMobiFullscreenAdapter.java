/*
 * InMobi fullscreen ads; loading, showing and readiness all come unchanged from
 * PartnerFullscreenAdapter.
 */
package com.braleno.sdk.mediation.inmobi;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class InMobiFullscreenAdapter extends PartnerFullscreenAdapter {
    public InMobiFullscreenAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
