/*
 * Tapjoy fullscreen ads; loading, showing and readiness all come unchanged from
 * PartnerFullscreenAdapter.
 */
package com.braleno.sdk.mediation.tapjoy;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class TapjoyFullscreenAdapter extends PartnerFullscreenAdapter {
    public TapjoyFullscreenAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
