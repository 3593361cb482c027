/*
 * BaseAd tracks one ad's lifecycle in an AdState and passes load, show, click, close, complete and
 * failure events to the AdListener that AMSDK holds for the ad type. loadAd gives loadListener to
 * the AdRequest. A success then reaches notifyThatAdIsLoaded through the adapter, while a failure
 * is either retried after 200 ms or sent to notifyOfFail. When the app has no matching listener,
 * the undelivered load is kept in loadPending and the undelivered failure in error, so
 * retryPending can deliver it later. Subclasses supply getAd and show.
 */
package com.braleno.sdk.ad;

import android.app.Activity;
import android.support.annotation.CallSuper;
import android.support.annotation.MainThread;

import com.braleno.sdk.AMSDK;
import com.braleno.sdk.exceptions.AdNotReadyException;
import com.braleno.sdk.exceptions.CommunicationException;
import com.braleno.sdk.exceptions.NoAdsException;
import com.braleno.sdk.adapters.AdRequest;
import com.braleno.sdk.adapters.AdResult;
import com.braleno.sdk.net.AdLoadTask.AdRequestListener;
import com.braleno.sdk.net.NetworkTask.AdResponseCallback;
import com.braleno.sdk.utils.Logger;
import com.braleno.sdk.utils.ThreadUtils;
import com.braleno.sdk.listeners.AdActivityInternalListener;
import com.braleno.sdk.listeners.AdListener;
import com.braleno.sdk.listeners.AdLoadInternalListener;
import com.braleno.sdk.listeners.OnClickedListener;
import com.braleno.sdk.listeners.OnClosedListener;
import com.braleno.sdk.listeners.OnCompletedListener;
import com.braleno.sdk.listeners.OnFailedToLoad;
import com.braleno.sdk.listeners.OnLoadedListener;
import com.braleno.sdk.listeners.OnLoadedRewardListener;
import com.braleno.sdk.listeners.OnShowedListener;
import com.braleno.sdk.models.AMError;
import com.braleno.sdk.models.AdResponse;
import com.braleno.sdk.models.AdType;

/**
 * The base class for all ads
 */
public abstract class BaseAd implements AdActivityInternalListener, AdLoadInternalListener {

    /**
     * Simple name of the runtime subclass, used as the tag for every log line.
     */
    public final String tag = getClass().getSimpleName();

    public final AdType adType;

    /**
     * Starts as NOT_DEFINED, which isAvailable counts as available.
     */
    private AdState state = AdState.NOT_DEFINED;

    /**
     * Failure that no OnFailedToLoad listener received; retryPending resends it, and notifyOfFail
     * compares against it to avoid logging the same throwable twice.
     */
    private Throwable error;

    /**
     * Set when a loaded ad could not be delivered to the app because no load listener was registered.
     */
    private boolean loadPending = false;

    /**
     * Set to null by destroy(); the delayed retry and getActivity check for that.
     */
    private AdRequest adHolder;

    /**
     * Attached to the AdRequest on every loadAd call and cleared by destroy().
     */
    private AdRequestListener loadListener = new AdRequestListener() {
        @Override
        public void onAdLoaded(AdRequest loadedHolder) {
            notifyThatAdIsLoaded(loadedHolder.getAdapter());
        }

        @Override
        public void onAdFailed(final AdRequest failedHolder, Throwable error) {
            // Retry loading when the load has failed while the ad is available or already showing
            if (isActiveState()) {
                // A failed reload is retried 200 ms later only while the ad is available or
                // displayed, so the app is not told of a failure while it still has a usable ad.
                // In any other state the failure goes to the app. No retry runs after destroy().
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adHolder != null) loadAd(failedHolder.getActivity());
                    }
                }, 200L);
            } else {
                notifyOfFail(error);
            }
        }
    };

    /**
     * Called by retryPending to fetch the result whose load callback was held back; null means
     * nothing is delivered.
     */
    protected abstract AdResult getAd();

    protected BaseAd(AdType type, AdRequest adHolder) {
        this.adType = type;
        this.adHolder = adHolder;
    }

    @CallSuper
    @MainThread
    @Override
    public void notifyThatAdIsNowVisible(AdResult adResult) {
        // The state becomes displayed even when the result is not visible; only the onShowed
        // callback depends on visibility.
        state = AdState.AD_IS_DISPLAYED;
        if (adResult.isVisible()) {
            Logger.debug(tag, String.format("Ad (%s/%s) is visible", adType, adResult.getId()));
            AdListener listener = AMSDK.getListener(adType);
            if (listener instanceof OnShowedListener) {
                ((OnShowedListener) listener).onShowed();
            }
        }
    }

    @CallSuper
    @MainThread
    @Override
    public void notifyThatAdIsClicked(AdResult adResult) {
        Logger.debug(tag, String.format("Ad (%s/%s) is clicked", adType, adResult.getId()));
        // The result records the click before the app listener hears of it.
        adResult.click();
        AdListener listener = AMSDK.getListener(adType);

        if (listener instanceof OnClickedListener) {
            ((OnClickedListener) listener).onClicked();
        }
    }

    @CallSuper
    @MainThread
    @Override
    public void notifyThatAdIsClosed(AdResult adResult) {
        // The state becomes CLOSED before the app is told, and adResult.close() runs only after
        // the listener returns.
        state = AdState.CLOSED;
        Logger.debug(tag, String.format("Ad (%s/%s) is closed", adType, adResult.getId()));

        AdListener listener = AMSDK.getListener(adType);
        if (listener instanceof OnClosedListener) {
            ((OnClosedListener) listener).onClosed();
        }
        adResult.close();
    }

    @CallSuper
    @MainThread
    @Override
    public void notifyThatAdIsComplete(AdResult adResult) {
        Logger.debug(tag, String.format("Ad (%s/%s) is complete", adType, adResult.getId()));
        AdListener listener = AMSDK.getListener(adType);
        if (listener instanceof OnCompletedListener) {
            String rewardName = adResult.getNetwork().rewardName;
            String rewardAmount = adResult.getNetwork().rewardAmount;

            // A reward is granted only when an activity is still known, the type is REWARDED_VIDEO
            // and a user identifier is set. The reward name and amount still go to onCompleted in
            // every case.
            Activity activity = (adHolder != null) ? adHolder.getActivity() : null;
            if (activity != null && adType == AdType.REWARDED_VIDEO && AMSDK.getUserIdentifier() != null) {
                adResult.grantReward(activity.getApplicationContext());
            }

            ((OnCompletedListener) listener).onCompleted(rewardName, rewardAmount);
        }
    }

    @CallSuper
    @MainThread
    @Override
    public void notifyThatAdIsLoaded(AdResult adResult) {
        // Runs when the result reports loaded, or when an earlier delivery was held back. If no
        // load listener takes it, loadPending stays true and the return skips setInternalListener
        // until a later delivery succeeds.
        if (adResult.isLoaded() || loadPending) {
            Logger.debug(tag, String.format("Ad (%s/%s) is loaded", adType, adResult.getId()));
            if (!dispatchLoaded(adResult.getNetwork().rewardName, adResult.getNetwork().rewardAmount)) {
                loadPending = true;
                return;
            } else {
                loadPending = false;
            }
        }

        adResult.setInternalListener(this);
    }

    public boolean dispatchLoaded(String reward, String amount) {
        boolean callbackFired = false;

        // READY_TO_DISPLAY is set even when no callback fires, so isAvailable is true while the
        // load notice waits in loadPending.
        state = AdState.READY_TO_DISPLAY;

        AdListener listener = AMSDK.getListener(adType);

        // OnLoadedRewardListener is checked first, so a listener that implements both interfaces
        // gets only the reward form. The return value is true only if one of the two callbacks
        // ran.
        if (listener instanceof OnLoadedRewardListener) {
            ((OnLoadedRewardListener) listener).onLoaded(reward, amount);
            callbackFired = true;
        } else if (listener instanceof OnLoadedListener) {
            ((OnLoadedListener) listener).onLoaded();
            callbackFired = true;
        }

        return callbackFired;
    }

    @Override
    @CallSuper
    @MainThread
    public void notifyOfFail(Throwable throwable) {
        // A throwable resent by retryPending is the same object as error, so it is not logged
        // again.
        if (error != throwable) {
            Logger.error(tag, String.format("Ad (%s) failed to load/show", adType), throwable);
        }

        // The error is kept only when no OnFailedToLoad listener was there to receive it.
        if (dispatchFailed(throwable)) {
            error = null;
        } else {
            error = throwable;
        }
    }

    public boolean dispatchFailed(Throwable e) {
        boolean fired = false;

        // ERROR is set whether or not a listener exists, so hasError and isAvailable reflect the
        // failure at once.
        state = AdState.ERROR;

        AdListener listener = AMSDK.getListener(adType);
        if (listener instanceof OnFailedToLoad) {
            ((OnFailedToLoad) listener).onFailed(toAMError(e));
            fired = true;
        }

        return fired;
    }

    /**
     * Replays whatever the app missed while it had no listener, with a held failure taking
     * priority over a held load. loadPending is cleared first, so the replayed result is delivered
     * only if it now reports isLoaded().
     */
    public final void retryPending() {
        if (error != null) {
            notifyOfFail(error);
        } else if (loadPending) {
            loadPending = false;
            AdResult result = getAd();
            if (result != null) {
                notifyThatAdIsLoaded(result);
            }
        }
    }

    public void load(Activity activity) {
        loadAd(activity);
    }

    /**
     * Shows the loaded ad; without one, AdNotReadyException goes to notifyOfFail.
     */
    public abstract void show(Activity activity);

    protected void loadAd(Activity activity) {
        loadAd(activity, null);
    }

    protected void loadAd(Activity activity, AdResponseCallback<AdResponse> callback) {
        // Fails at once with NOT_INIT only when SDK init has finished without success, and the
        // state stays unchanged in that case. While init is still running, the request goes ahead.
        if (!AMSDK.isInitSuccess() && AMSDK.isInitFinished()) {
            AdListener listener = AMSDK.getListener(adType);
            if (listener instanceof OnFailedToLoad) {
                ((OnFailedToLoad) listener).onFailed(AMError.NOT_INIT);
            }
        } else {
            state = AdState.LOADING;
            // The callback is attached before requestAd so that an early result still reaches
            // loadListener.
            adHolder.setCallback(loadListener);
            adHolder.requestAd(activity, callback);
        }
    }

    @CallSuper
    protected void destroy() {
        if (adHolder != null) {
            adHolder.destroy();
            adHolder = null;
        }
        // Dropping the listener after destroying the holder stops any later callbacks from
        // reaching this ad.
        loadListener = null;
    }

    public AdRequest getAdHolder() {
        return adHolder;
    }

    public Activity getActivity() {
        return (adHolder == null) ? null : adHolder.getActivity();
    }

    /**
     * True in NOT_DEFINED, READY_TO_DISPLAY and AD_IS_DISPLAYED, the states in which a failed
     * reload is retried instead of reported.
     */
    private boolean isActiveState() {
        return isAvailable() || isDisplayed();
    }

    @CallSuper
    public boolean isAvailable() {
        // Available when the ad is ready, displayed or no specific state has been defined
        return state != AdState.LOADING && state != AdState.CLOSED && state != AdState.ERROR;
    }

    /**
     * Only AD_IS_DISPLAYED counts; once notifyThatAdIsClosed runs, the state is CLOSED.
     */
    @CallSuper
    public boolean isDisplayed() {
        return state == AdState.AD_IS_DISPLAYED;
    }

    @CallSuper
    public boolean isLoading() {
        return state == AdState.LOADING;
    }

    /**
     * True from a failed load or show until another state is set, for example by the next loadAd.
     */
    public boolean hasError() {
        return state == AdState.ERROR;
    }

    /**
     * Maps the exception type to the error passed to OnFailedToLoad. Any other type, including
     * null, becomes INTERNAL_ERROR.
     */
    protected AMError toAMError(Throwable throwable) {
        return throwable instanceof NoAdsException ? AMError.NO_ADS
                : throwable instanceof CommunicationException ? AMError.COMUNICATION_ERROR
                : throwable instanceof AdNotReadyException ? AMError.AD_NOT_READY : AMError.INTERNAL_ERROR;
    }

    /**
     * Returns this ad itself as the activity-side listener for adapters to call.
     */
    public AdActivityInternalListener asInternalListener() {
        return this;
    }

    /**
     * States set by the notify and dispatch methods and read by the isAvailable, isDisplayed,
     * isLoading and hasError checks.
     */
    public enum AdState {

        /**
         * The default state with no specific assignment to it.
         */
        NOT_DEFINED,

        /**
         * Ad currently loading.
         */
        LOADING,

        /**
         * Ad loaded and is ready to be displayed.
         */
        READY_TO_DISPLAY,

        /**
         * An error occurred while loading or showing the ad.
         */
        ERROR,

        /**
         * Ad is currently being displayed.
         */
        AD_IS_DISPLAYED,

        /**
         * Ad has been closed.
         */
        CLOSED
    }
}
