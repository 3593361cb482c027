/*
 * A one-method callback that receives an AdResult adapter together with the Activity its ad must
 * load against.
 */
package com.braleno.sdk.listeners;

import android.app.Activity;

import com.braleno.sdk.adapters.AdResult;

/**
 * Asks the adapter that AdRequest picked to load its ad with the host activity.
 */
public interface SdkAdLoadingInterface {
    void loadAdFromPartnerSdk(AdResult adapter, Activity activity);
}
