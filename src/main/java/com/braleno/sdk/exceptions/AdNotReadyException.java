/*
 * Created by the show methods of BannerAd and FullscreenAd and passed on through notifyOfFail, not
 * thrown.
 */
package com.braleno.sdk.exceptions;

/**
 * An ad was asked to show before one was loaded.
 */
public class AdNotReadyException extends Exception {
    public AdNotReadyException() {
        super("Ad is not ready to be shown");
    }
}
