/*
 * Forwards each partner SDK event one-to-one to the AdResult adapter given at construction.
 */
package com.braleno.sdk.mediation;

import com.braleno.sdk.adapters.AdResult;

import partnersdk.PartnerSdk;

/**
 * Turns the partner SDK's callbacks into the adapter's notifications.
 */
class PartnerSdkListener implements PartnerSdk.Listener {
    private final AdResult adapter;

    PartnerSdkListener(AdResult adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoaded() {
        adapter.notifyAdLoaded();
    }

    @Override
    public void onFailed(String reason) {
        // The SDK reports only a reason string, so it is wrapped in a RuntimeException to fit
        // notifyAdFailed.
        adapter.notifyAdFailed(new RuntimeException(reason));
    }

    @Override
    public void onShown() {
        adapter.notifyAdShown();
    }

    @Override
    public void onClosed() {
        adapter.notifyAdClosed();
    }

    @Override
    public void onCompleted() {
        adapter.notifyAdComplete();
    }
}
