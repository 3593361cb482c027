/*
 * Fires a reward tracking request whose body holds the app key, user identifier and advertising
 * ID, and only logs the outcome.
 */
package com.braleno.sdk.net;

import android.content.Context;

import com.braleno.sdk.models.AdType;
import com.braleno.sdk.parsing.TypeCapture;
import com.braleno.sdk.utils.Logger;

import java.lang.ref.WeakReference;

public class RewardLinkTask extends HttpTask<Void> {
    private final WeakReference<Context> contextRef;
    private final AdType adType;

    public RewardLinkTask(final Context context, AdType adType) {
        // With a Void result class, HttpTask skips parsing and treats any reply as success. Errors
        // and cancellation both log the same message.
        super(new TypeCapture<Void>(){}.getTypeClass(), null, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                Logger.info("Ad reward S2S link was fired successfully");
            }

            @Override
            public void onError(Throwable error) {
                Logger.info("Failed to fire S2S link");
            }

            @Override
            public void onCancelled(boolean isOffline) {
                Logger.info("Failed to fire S2S link");
            }
        });
        this.adType = adType;
        // The application context is kept weakly and handed to the reward body builder when
        // getBody runs.
        contextRef = new WeakReference<>(context.getApplicationContext());
    }

    @Override
    protected String getBody() {
        return RequestFactory.buildRewardRequest(contextRef.get(), adType);
    }
}
