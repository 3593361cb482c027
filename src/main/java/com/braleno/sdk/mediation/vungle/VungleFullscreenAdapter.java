/*
 * Vungle fullscreen ads; loading, showing and readiness all come unchanged from
 * PartnerFullscreenAdapter.
 */
package com.braleno.sdk.mediation.vungle;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class VungleFullscreenAdapter extends PartnerFullscreenAdapter {
    public VungleFullscreenAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
