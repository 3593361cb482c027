/*
 * MyTarget fullscreen ads; loading, showing and readiness all come unchanged from
 * PartnerFullscreenAdapter.
 */
package com.braleno.sdk.mediation.mytarget;

import com.braleno.sdk.mediation.PartnerFullscreenAdapter;
import com.braleno.sdk.models.AdResponse;

public class MyTargetFullscreenAdapter extends PartnerFullscreenAdapter {
    public MyTargetFullscreenAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }
}
