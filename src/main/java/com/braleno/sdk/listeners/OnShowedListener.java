/*
 * Callback an app registers to hear that an ad was shown.
 */
package com.braleno.sdk.listeners;

public interface OnShowedListener extends AdListener {
    void onShowed();
}
