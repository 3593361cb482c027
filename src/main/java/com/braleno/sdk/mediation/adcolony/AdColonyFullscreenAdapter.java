/*
 * AdColony fullscreen ads; loading, showing and readiness all come unchanged from
 * PartnerFullscreenAdapter.
 */
package com.braleno.sdk.mediation.adcolony;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class AdColonyFullscreenAdapter extends PartnerFullscreenAdapter {
    public AdColonyFullscreenAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
