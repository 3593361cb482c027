/*
 * App callback with no arguments, made once an ad has loaded.
 */
package com.braleno.sdk.listeners;

public interface OnLoadedListener extends AdListener {
    void onLoaded();
}
