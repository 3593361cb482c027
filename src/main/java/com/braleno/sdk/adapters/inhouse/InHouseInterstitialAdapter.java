/*
 * Fullscreen adapter for API-integrated networks that shows the ad in the SDK's own AMActivity.
 * show stores the adapter in a static InstanceMap under its hashCode and puts that key and the
 * network config into the launch intent, so the activity can fetch the adapter back with
 * findInstance. Nothing is fetched to load it: onActivityReady reports success straight away, and
 * isReady always returns true.
 */
package com.braleno.sdk.adapters.inhouse;

import android.app.Activity;
import android.content.Intent;

import com.braleno.sdk.AMActivity;
import com.braleno.sdk.adapters.FullscreenAdapter;
import com.braleno.sdk.models.AdResponse;
import com.braleno.sdk.utils.InstanceMap;
import com.braleno.sdk.utils.Logger;

public class InHouseInterstitialAdapter extends FullscreenAdapter {
    public static final String TAG = InHouseInterstitialAdapter.class.getSimpleName();
    private static final InstanceMap<Integer, InHouseInterstitialAdapter> instances = new InstanceMap<>();

    public InHouseInterstitialAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }

    @Override
    public boolean isInHouse() {

        return true;
    }

    public static InHouseInterstitialAdapter findInstance(Integer instanceId) {
        Logger.debug(TAG, "Number of instances = " + instances.size());
        return instances.get(instanceId);
    }

    @Override
    protected void onActivityReady(Activity activity) {
        notifyAdLoaded();
    }

    @Override
    public void show(Activity activity) {
        Integer instanceId = hashCode();
        instances.put(instanceId, this);
        Intent adIntent = new Intent(activity, AMActivity.class);
        // The extras are keyed by class simple names, so the receiving activity must read the same
        // keys.
        adIntent.putExtra(AdResponse.MediationNetwork.class.getSimpleName(), getNetwork());
        adIntent.putExtra(TAG, instanceId);
        activity.startActivity(adIntent);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public boolean isReady() {
        return true;
    }


}
