/*
 * Base adapter that holds one waterfall network's data and two flags. loaded is set by
 * notifyAdLoaded, and visible by notifyAdShown; prepare and close clear both. Subclasses report
 * events through the notify methods, which pass them on to whichever listeners are set. After
 * destroy drops both listeners, events still change the flags but reach no one.
 */
package com.braleno.sdk.adapters;

import android.content.Context;

import com.braleno.sdk.AMSDK;
import com.braleno.sdk.listeners.AdActivityInternalListener;
import com.braleno.sdk.listeners.AdLoadInternalListener;
import com.braleno.sdk.models.AdResponse;
import com.braleno.sdk.net.RewardLinkTask;

/**
 * The base of every adapter: one network of the waterfall. Load outcomes go to the load listener,
 * and what happens while the ad is on screen goes to the internal listener.
 */
public abstract class AdResult {
    private final AdResponse.MediationNetwork network;
    private AdLoadInternalListener loadListener;
    private AdActivityInternalListener internalListener;
    private boolean loaded = false;
    private boolean visible = false;

    public AdResult(AdResponse.MediationNetwork network) {
        this.network = network;
    }

    public AdResponse.MediationNetwork getNetwork() {
        return network;
    }

    public String getName() {
        return network.name;
    }

    public String getId() {
        return network.id;
    }

    public boolean isInHouse() {
        return false;
    }

    /**
     * Called before the adapter is asked to load.
     */
    public void prepare() {
        loaded = false;
        visible = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Called once the app has heard of a click.
     */
    public void click() {
    }

    /**
     * Called once the app has heard of the close; a closed ad is no longer ready to show.
     */
    public void close() {
        loaded = false;
        visible = false;
    }

    /**
     * Fires the reward S2S link to the ad server.
     */
    public void grantReward(Context context) {
        // The address is read from AMSDK at call time, so it follows setServerUrl. The network's
        // ad type is handed to the task.
        new RewardLinkTask(context, network.adType).execute(AMSDK.getServerUrl() + "/reward");
    }

    public void setLoadListener(AdLoadInternalListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setInternalListener(AdActivityInternalListener internalListener) {
        this.internalListener = internalListener;
    }

    public void notifyAdLoaded() {
        // Set before the listener is told, so isLoaded is already true inside its callback.
        loaded = true;
        if (loadListener != null) loadListener.notifyThatAdIsLoaded(this);
    }

    /**
     * A failure leaves the loaded flag as it is; prepare is what clears it before the next load.
     */
    public void notifyAdFailed(Throwable error) {
        if (loadListener != null) loadListener.notifyOfFail(error);
    }

    public void notifyAdShown() {
        visible = true;
        if (internalListener != null) internalListener.notifyThatAdIsNowVisible(this);
    }

    public void notifyAdClicked() {
        if (internalListener != null) internalListener.notifyThatAdIsClicked(this);
    }

    public void notifyAdClosed() {
        if (internalListener != null) internalListener.notifyThatAdIsClosed(this);
    }

    public void notifyAdComplete() {
        if (internalListener != null) internalListener.notifyThatAdIsComplete(this);
    }

    public void destroy() {
        loadListener = null;
        internalListener = null;
    }

    /**
     * onPause and onResume do nothing here. AMBrowser calls them when it opens and when it is
     * destroyed, for subclasses that override them.
     */
    public void onPause() {
    }

    public void onResume() {
    }
}
