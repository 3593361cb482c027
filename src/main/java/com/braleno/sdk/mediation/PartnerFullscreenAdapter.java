/*
 * Bridges FullscreenAdapter to the partner SDK. Loading starts only once the activity is ready,
 * and show tells the SDK whether the configured type is rewarded. Readiness is just the loaded
 * flag, and the shared listener turns SDK events into adapter notifications.
 */
package com.braleno.sdk.mediation;

import android.app.Activity;

import com.braleno.sdk.adapters.FullscreenAdapter;
import com.braleno.sdk.models.AdResponse;
import com.braleno.sdk.models.AdType;

import partnersdk.PartnerSdk;

/**
 * An interstitial or rewarded ad from a partner network's SDK.
 */
public class PartnerFullscreenAdapter extends FullscreenAdapter {
    private final PartnerSdk.Listener sdkListener = new PartnerSdkListener(this);

    public PartnerFullscreenAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }

    @Override
    protected void onActivityReady(Activity activity) {
        PartnerSdk.load(getName(), getId(), sdkListener);
    }

    @Override
    public void show(Activity activity) {
        // Any other type, such as INTERSTITIAL, is shown as non-rewarded (false).
        PartnerSdk.show(activity, getNetwork().adType == AdType.REWARDED_VIDEO, sdkListener);
    }

    @Override
    public boolean isReady() {
        return isLoaded();
    }
}
