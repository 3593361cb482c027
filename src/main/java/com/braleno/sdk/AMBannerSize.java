/*
 * A fixed width and height in dp. BannerAd multiplies them by the display density when it adds the
 * banner view.
 */
package com.braleno.sdk;

/**
 * A banner's size in dp.
 */
public class AMBannerSize {
    public static final AMBannerSize BANNER = new AMBannerSize(320, 50);

    public final int width;
    public final int height;

    public AMBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
