/*
 * Tracks one ad request through its load states and owns the partner adapter that the request ends
 * up using. requestAd stores the activity weakly and checks for a listener and an activity. Unless
 * a load is already running, it starts a new AdLoadTask against the server URL with the callback
 * built by setCallback. That callback records SUCCESS or ERROR on the request under its lock and
 * then passes the result on to the caller's listener. loadWithAdapter swaps in a new adapter and
 * asks the listener to load it from the partner SDK. setListener and setCallback must be called
 * before requestAd, because the task reads them when it is created.
 */
package com.braleno.sdk.adapters;

import android.app.Activity;
import android.content.Context;

import com.braleno.sdk.AMSDK;
import com.braleno.sdk.listeners.SdkAdLoadingInterface;
import com.braleno.sdk.models.AdResponse;
import com.braleno.sdk.models.AdType;
import com.braleno.sdk.net.AdLoadTask;
import com.braleno.sdk.net.NetworkTask;
import com.braleno.sdk.utils.Logger;

import java.lang.ref.WeakReference;

/**
 * Manages new ad request steps
 */
public class AdRequest {

    public final AdType adType;
    private final int instanceId;
    /**
     * Shared by every AdRequest: each constructor increments it and takes the new value as its own
     * id, so the first request gets 1 and the third gets 3.
     */
    private static int instanceCounter = 0;

    /**
     * Counts only the requestAd calls that actually started a task; toString shows it after the
     * '@'.
     */
    private int requestCount = 0;
    private Throwable error;
    private AdResult adapter;

    private AdLoadTask requestTask;
    private AdLoadTask.AdRequestListener loadCallback;

    /**
     * Stays null until the first load starts, so toString prints "null" before then.
     */
    private LoadState state;
    private SdkAdLoadingInterface listener;
    private WeakReference<Activity> activityRef;


    public AdRequest(AdType type) {
        this.adType = type;
        instanceCounter++;
        instanceId = instanceCounter;

    }

    /**
     * Throws IllegalStateException when no listener is set. The previous adapter is destroyed
     * before it is replaced, so only the newest one stays live. The activity passed on may be null
     * if it has already been collected.
     */
    public final synchronized void loadWithAdapter(AdResult adapter) throws Throwable {
        if (listener == null) {
            throw new IllegalStateException("Interface for loading ad is missing");
        }
        state = LoadState.LOADING;

        if (this.adapter != null) {
            this.adapter.destroy();
        }
        this.adapter = adapter;
        listener.loadAdFromPartnerSdk(this.adapter, getActivity());
    }


    public synchronized void setListener(SdkAdLoadingInterface listener) {
        this.listener = listener;
    }

    public synchronized void setCallback(final AdLoadTask.AdRequestListener callback) {
        // The state is written inside synchronized(request) because the result can arrive outside
        // this object's lock. The caller's callback, which may be null, runs after the lock is
        // released.
        loadCallback = new AdLoadTask.AdRequestListener() {
            @Override
            public void onAdLoaded(final AdRequest request) {
                synchronized (request) {
                    request.state = LoadState.SUCCESS;
                }
                if (callback != null) {
                    callback.onAdLoaded(request);
                }
            }

            @Override
            public void onAdFailed(final AdRequest request, final Throwable tr) {
                synchronized (request) {
                    request.state = LoadState.ERROR;
                    request.error = tr;
                }
                if (callback != null) {
                    callback.onAdFailed(request, tr);
                }
            }
        };
    }

    public final synchronized AdResult getAdapter() {
        return adapter;
    }

    public final Activity getActivity() {
        return (activityRef != null) ? activityRef.get() : null;
    }

    public Context getContext() {
        Activity activity = getActivity();
        return (activity == null) ? null : activity.getApplicationContext();
    }

    /**
     * call this to start the ad request
     *
     * @param activity the host ad activity
     */
    public final synchronized void requestAd(final Activity activity, NetworkTask.AdResponseCallback<AdResponse> adResponseCallback) throws RuntimeException {
        // The activity is stored before the checks, so even a call that throws replaces the weak
        // reference.
        setActivity(activity);
        if (listener == null)
            throw new IllegalStateException("New ad request error, interface for loading an ad is missing");
        if (activity == null) {
            throw new IllegalStateException("New ad request error, activity not found");
        }

        // A repeat call while a load is running only logs a warning; no second task is started.
        if (state == LoadState.LOADING) {
            Logger.warn(toString(), "New ad request ignored, ad is already loading!");
        } else {
            state = LoadState.LOADING;
            // The adapter is cleared so that getAdapter and toString show no partner until
            // loadWithAdapter supplies one.
            adapter = null;
            requestCount++;
            if (requestTask != null) {
                Logger.debug(toString(), "New ad request, aborting old thread.");
                requestTask.release();
            }
            Logger.debug(toString(), "New ad request, starting thread.");
            // loadCallback is read at this point, so a setCallback call made after this does not
            // reach this task.
            requestTask = new AdLoadTask(this, loadCallback);
            if (adResponseCallback != null) {
                requestTask.setOverrideResult(adResponseCallback);
            }
            requestTask.execute(AMSDK.getServerUrl());
        }
    }

    public synchronized String toString() {
        // For example, with id 3, two started requests and adapter name "X", this prints
        // MNW3@2{<code>/X} LOADING.
        return "MNW" + instanceId + '@' + requestCount + '{' + adType.code + (adapter != null ? "/" + adapter.getName() : "") + "} " + state;
    }

    /**
     * cancel the ad request thread if running; a later requestAd is then accepted
     */
    public final synchronized void cancelRequest() {
        if (requestTask != null) {
            requestTask.release();
            requestTask = null;
            // Only LOADING is reset to UNKNOWN, so that the next requestAd is accepted. SUCCESS
            // and ERROR are kept. When no task exists, nothing changes.
            if (state == LoadState.LOADING) state = LoadState.UNKNOWN;
        }
    }

    public final synchronized void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public final synchronized void destroy() {
        // The state is set to UNKNOWN before cancelRequest, so cancelRequest's LOADING check never
        // fires here.
        state = LoadState.UNKNOWN;
        Logger.debug(toString(), "Destroyed");
        cancelRequest();
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
        // Once the listener is cleared, requestAd and loadWithAdapter throw until setListener is
        // called again.
        listener = null;
    }

    public enum LoadState {ERROR, SUCCESS, LOADING, UNKNOWN}
}
