/*
 * Fullscreen adapter base. load only hands the activity to onActivityReady, and subclasses supply
 * show and their own readiness, which FullscreenAd checks before it shows.
 */
package com.braleno.sdk.adapters;

import android.app.Activity;

import com.braleno.sdk.models.AdResponse;

/**
 * An interstitial or rewarded ad that shows over the app.
 */
public abstract class FullscreenAdapter extends AdResult {
    public FullscreenAdapter(AdResponse.MediationNetwork network) {
        super(network);
    }

    public final void load(Activity activity) {
        onActivityReady(activity);
    }

    protected abstract void onActivityReady(Activity activity);

    public abstract void show(Activity activity);

    public abstract boolean isReady();
}
