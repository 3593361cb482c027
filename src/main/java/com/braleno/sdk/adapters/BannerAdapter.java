/*
 * Banner adapter base. Each load creates a new view and passes it to loadBanner, replacing any
 * earlier view, so getView returns null until the first load.
 */
package com.braleno.sdk.adapters;

import android.app.Activity;
import android.view.View;

import com.braleno.sdk.AMBannerSize;
import com.braleno.sdk.models.AdResponse;

/**
 * A banner: its view is made when it is asked to load, and the ad adds it to the activity.
 */
public abstract class BannerAdapter extends AdResult {
    private View view;

    public BannerAdapter(AdResponse.MediationNetwork network) {
        super(network);
    }

    /**
     * Final, so every load goes through createView before loadBanner.
     */
    public final void load(Activity activity, AMBannerSize size) {
        view = createView(activity);
        loadBanner(activity, view, size);
    }

    protected abstract View createView(Activity activity);

    protected abstract void loadBanner(Activity activity, View bannerView, AMBannerSize settings);

    public View getView() {
        return view;
    }
}
