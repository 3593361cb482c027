package com.braleno.sdk.net;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.braleno.sdk.adapters.AdRequest;
import com.braleno.sdk.adapters.AdResult;
import com.braleno.sdk.adapters.AdapterFactory;
import com.braleno.sdk.exceptions.NoAdsException;
import com.braleno.sdk.listeners.AdLoadInternalListener;
import com.braleno.sdk.models.AdResponse;
import com.braleno.sdk.models.PartnerNetwork;
import com.braleno.sdk.utils.Logger;
import com.braleno.sdk.utils.ThreadUtils;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

/**
 * Fetches the ad response, then tries each returned network in order until one loads. The worker
 * thread blocks while each adapter loads on the main thread. Results go to AdRequestListener, so
 * the ResultCallback accessors are disabled.
 */
public class AdLoadTask extends HttpTask<AdResponse> {
    public interface AdRequestListener {
        void onAdLoaded(AdRequest controller);
        void onAdFailed(AdRequest controller, Throwable error);
    }

    private final WeakReference<Context> contextRef;
    private AdRequest controller;
    private AdRequestListener listener;
    private Thread workerThread;
    private Throwable pendingError;
    private boolean waiting = false;
    /**
     * Written from other threads, read on the worker thread in onResult.
     */
    private volatile boolean paused = false;
    /**
     * overrideResult takes precedence over result in getEffectiveResult.
     */
    private AdResponseCallback<AdResponse> result, overrideResult;

    public AdLoadTask(@NotNull AdRequest request, AdRequestListener listener) {
        super(AdResponse.responseClass());
        contextRef = new WeakReference<>(request.getContext());
        controller = request;
        this.listener = listener;
    }

    @Override
    protected String getBody() {
        // contextRef.get() returns null once the context has been collected.
        return RequestFactory.buildAdRequest(contextRef.get(), controller.adType);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Deprecated
    @Override
    public final void setCallback(ResultCallback<AdResponse> callback) {
        //unavailable, use procedures in deliverResult  method instead
    }

    @Deprecated
    @Override
    public final ResultCallback<AdResponse> getCallback() {
        //unavailable, use procedures in deliverResult  method instead
        return null;
    }

    /**
     * A stored or override result skips the network request entirely, and the networks are tried
     * again with it.
     */
    @Override
    protected AdResponseCallback<AdResponse> requestWithRetry(String... params) {
        //reuse an existing result if there is one
        AdResponseCallback<AdResponse> result = getEffectiveResult();
        if(result!=null) onResult(result);
        else result = super.requestWithRetry(params);
        return result;
    }
    public synchronized AdResponseCallback<AdResponse> getResult() {
        return result;
    }

    public synchronized void setResult(AdResponseCallback<AdResponse> result) {
        this.result = result;
    }

    @Override
    protected void onResult(AdResponseCallback<AdResponse> result) {
        setResult(result);

        // When paused, the result is kept so a later run can reuse it through getEffectiveResult,
        // but no network is tried, and this run is reported as failed.
        if(paused) {
            if(result != null && result.error == null) result.error = new IllegalStateException("Ad loading is paused");
            return;
        }

        //no result we can listen to, or no result at all
        if(result == null || result.value == null) return;
        // A response with no networks array is taken as an empty one, which ends in no ads below.
        if(result.value.networks == null) result.value.networks = new AdResponse.MediationNetwork[0];

        // controller is null after release().
        Activity activity = controller == null ? null : controller.getActivity();
        if(controller == null||activity == null) {
            Logger.logException(tag, "Error preparing ad", new NullPointerException("Activity or AD controller was GC"));
            return;
        }

        AdResponse.MediationNetwork currentNetwork = null;
        synchronized (this) {
            //due to request execution at the separate thread we need to prepare
            if(Looper.myLooper() == null) Looper.prepare();
            // save current thread for future use
            workerThread = Thread.currentThread();
        }
        // Networks are tried in server order. The first that loads ends onResult, and any
        // throwable moves on to the next one.
        for(int index=0; index<result.value.networks.length; index++) {
            currentNetwork = result.value.networks[index];

            if (isCancelled()) {
                return;
            }

            try {
                Logger.debug(tag, "Requesting ad from " + currentNetwork.name);
                Logger.info("Requesting " + currentNetwork.adType.code + " ad from " + currentNetwork.name);

                // These two networks are refused on API 28 and above. The exception is caught
                // below, so loading just moves on to the next network.
                if(currentNetwork.name.equals(PartnerNetwork.MOBVISTA.networkName) ||
                        currentNetwork.name.equals(PartnerNetwork.BAIDU.networkName)) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        throw new RuntimeException("This network (" + currentNetwork.name + ") is not supported on this platform");
                    }
                }

                AdResult adResult = AdapterFactory.createAdapter(currentNetwork);
                if (adResult == null)
                    throw new RuntimeException("No adapter found for " + currentNetwork.name);

                adResult.prepare();

                //we configure adapter and wait until this action is completed
                loadAd(controller, adResult);

                //now look what went wrong (if any)
                synchronized (this) {
                    // Set by finishWaiting(). Null means the adapter reported a load. It is
                    // cleared so it cannot carry over to the next network's attempt.
                    if(pendingError != null) {
                        Throwable error = pendingError;
                        pendingError = null;
                        throw error;
                    }
                }

                Logger.debug(tag, "Ad received from " + currentNetwork.name);
                Logger.info("Ad (" + currentNetwork.adType.code + ") received from " + currentNetwork.name);
                // A reused result may still carry the error of an earlier run.
                result.error = null;
                return;
            } catch (Throwable e) {
                Logger.error(String.valueOf(controller), "Error loading ad:\n" + Logger.getStackTrace(e));
            }
        }

        if(result.value.networks.length < 1) {
            Logger.warning("No ad placement received from server. Please check your settings");
        }

        if(currentNetwork!=null && currentNetwork.adType != null) {
            Logger.info("Failed to load " + currentNetwork.adType.code + " ad");
        } else {
            Logger.info("Failed to load ad");
        }

        // Reached when every network failed or the list was empty. The error is set on the object
        // already stored by setResult, so deliverResult reports NoAdsException even though value
        // is set.
        result.error = new NoAdsException();
    }

    /**
     * The listener is attached before loading so callbacks fired during loadWithAdapter are
     * caught. It is removed afterwards, also when the wait times out or is cancelled, so later
     * callbacks from this adapter no longer reach finishWaiting().
     */
    public void loadAd(final AdRequest request, final AdResult adapter) {
        adapter.setLoadListener(new AdLoadInternalListener() {
            @Override
            public void notifyThatAdIsLoaded(AdResult result) {
                finishWaiting(null);
            }

            @Override
            public void notifyOfFail(Throwable error) {
                finishWaiting(error);
            }
        });

        try {
            runAndWait(new Runnable() {
                @Override
                public void run() {
                    try {
                        request.loadWithAdapter(adapter);
                    } catch (Throwable e) {
                        finishWaiting(e);//alert failure immediately
                    }
                }
            });
        } finally {
            adapter.setLoadListener(null);
        }
    }




    /**
     * Runs on the main thread. Nothing is delivered after release() or once the activity is gone.
     * A null result is reported as a NullPointerException.
     */
    @Override
    protected void deliverResult(AdResponseCallback<AdResponse> result) {
        if(listener == null) return;

        if (controller.getActivity() == null) {
            Logger.error(tag, "Activity has been destroyed");
            return;
        }

        boolean success = result != null && result.error==null && result.value != null;

        if(success) {
            listener.onAdLoaded(controller);
        } else {
            Throwable error = result==null?
                    new NullPointerException("Failed to prepare ad"):result.error;
            listener.onAdFailed(controller, error);
        }
    }

    /**
     * Records the outcome (null means loaded), ends the wait loop and interrupts the worker's 200
     * ms sleep so it reacts at once. Ignored while no worker thread is recorded, as after release().
     */
    public synchronized void finishWaiting(Throwable error) {
        if(workerThread == null) return;

        pendingError = error;
        setWaiting(false);
        workerThread.interrupt();
    }

    /**
     * Posts the runnable to the main thread and polls every 200 ms until finishWaiting() clears
     * waiting. It stops waiting after 15000 ms or on cancel by throwing, which onResult treats as
     * that network failing.
     */
    public void runAndWait(final Runnable runnable) {
        synchronized (this) {
            if(workerThread == null) throw new RuntimeException("Thread not ready");
            if(Thread.currentThread() != workerThread) {//must be called from the worker thread
                throw new RuntimeException("Called from wrong thread");
            }
        }

        // Set before posting, so a result reported at once on the main thread is not overwritten.
        setWaiting(true);

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    finishWaiting(e);
                }
            }
        });

        final long timeStart = System.currentTimeMillis();

        //wait until ad was loaded (with reasonable timeout limit and proper interruption is set)
        while (isWaiting()) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException ignored) {
            }

            if (timeStart + 15000 <= System.currentTimeMillis()) {
                throw new RuntimeException("Timeout waiting for network response");
            }

            if(isCancelled()) {
                throw new RuntimeException("Task was canceled");
            }
        }
    }
    synchronized private boolean isWaiting() {
        return waiting;
    }

    synchronized private void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    @Override
    protected void onCancelled() {
        setWaiting(false);
        super.onCancelled();
    }

    /**
     * Drops the controller, listener and thread references so they are not retained, then cancels
     * the task.
     */
    public void release() {
        controller = null;
        workerThread = null;
        listener = null;
        cancel(true);
    }

    public synchronized void setOverrideResult(AdResponseCallback<AdResponse> response) {
        this.overrideResult = response;
    }

    public synchronized AdResponseCallback<AdResponse> getEffectiveResult() {
        return overrideResult != null ? overrideResult : result;
    }
}
