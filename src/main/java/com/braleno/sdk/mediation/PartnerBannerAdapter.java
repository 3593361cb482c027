/*
 * Bridges BannerAdapter to the partner SDK. createView asks the SDK for the banner view, and
 * loadBanner starts a load by network name and placement id. Both calls pass the one listener, so
 * the SDK's callbacks reach this adapter's notifications.
 */
package com.braleno.sdk.mediation;

import android.app.Activity;
import android.view.View;

import com.braleno.sdk.AMBannerSize;
import com.braleno.sdk.adapters.BannerAdapter;
import com.braleno.sdk.models.AdResponse;

import partnersdk.PartnerSdk;

/**
 * A banner from a partner network's SDK.
 */
public class PartnerBannerAdapter extends BannerAdapter {
    /**
     * One listener per adapter, built with the instance, so every SDK call reports back to this
     * same adapter.
     */
    private final PartnerSdk.Listener sdkListener = new PartnerSdkListener(this);

    public PartnerBannerAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }

    @Override
    protected View createView(Activity activity) {
        return PartnerSdk.createBanner(activity, sdkListener);
    }

    @Override
    protected void loadBanner(Activity activity, View bannerView, AMBannerSize settings) {
        // The bannerView and settings are not passed on; the SDK is told only the name and id.
        PartnerSdk.load(getName(), getId(), sdkListener);
    }
}
