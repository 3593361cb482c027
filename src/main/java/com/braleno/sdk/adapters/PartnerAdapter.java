/*
 * Wraps one partner network by its name. initialize and updateGdpr pass that name to PartnerSdk,
 * together with the app id from init or the consent flag. getConfig reports whether the partner
 * SDK class can be loaded, along with whether the partner supports async init.
 */
package com.braleno.sdk.adapters;

import android.app.Activity;

import com.braleno.sdk.models.InitResponse;
import com.braleno.sdk.models.PartnerConfig;

import partnersdk.PartnerSdk;

/**
 * Initializes one partner network's SDK and keeps its GDPR consent up to date.
 */
public class PartnerAdapter {
    private static final String SDK_CLASS = "partnersdk.PartnerSdk";
    private final String networkName;
    private final boolean supportsAsyncInit;

    public PartnerAdapter(String networkName, boolean supportsAsyncInit) {
        this.networkName = networkName;
        this.supportsAsyncInit = supportsAsyncInit;
    }

    public void initialize(Activity activity, InitResponse.PartnerInitInfo config, boolean gdpr) {
        PartnerSdk.init(networkName, config.appId, gdpr);
    }

    public void updateGdpr(Activity activity, InitResponse.PartnerInitInfo config, boolean value) {
        PartnerSdk.setConsent(networkName, value);
    }

    /**
     * Loads the class by name on every call, so a missing class yields available as false rather
     * than an error.
     */
    public PartnerConfig getConfig() {
        boolean available;
        try {
            Class.forName(SDK_CLASS);
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        return new PartnerConfig(supportsAsyncInit, available);
    }
}
