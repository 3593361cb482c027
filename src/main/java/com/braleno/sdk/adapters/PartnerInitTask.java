/*
 * A thread that initializes one partner through AdapterFactory.initPartner and reports success or
 * failure to its listener. The listener has to be set before start. When the thread is started,
 * the callbacks run on it rather than on the main thread.
 */
package com.braleno.sdk.adapters;

import android.app.Activity;

import com.braleno.sdk.models.InitResponse;

/**
 * Initializes one partner network's SDK off the main thread and tells its listener the outcome.
 */
public class PartnerInitTask extends Thread {
    public interface InitListener {
        void onPartnerInitialized(InitResponse.PartnerInitInfo partner);
        void onPartnerInitFailed(InitResponse.PartnerInitInfo partner, Throwable error);
    }

    private final Activity activity;
    private final InitResponse.PartnerInitInfo config;
    private final boolean gdpr;
    private InitListener listener;

    public PartnerInitTask(Activity activity, InitResponse.PartnerInitInfo config, boolean gdpr) {
        // The partner's name becomes part of the thread name: a partner named alpha runs on
        // PartnerInit-alpha.
        super("PartnerInit-" + config.name);
        this.activity = activity;
        this.config = config;
        this.gdpr = gdpr;
    }

    public void setListener(InitListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean initialized = AdapterFactory.initPartner(activity, config, gdpr);
        // With no listener, the init still happens but its result is dropped.
        if (listener == null) return;
        if (initialized) {
            listener.onPartnerInitialized(config);
        } else {
            // A false result is reported as an IllegalStateException that names the partner.
            listener.onPartnerInitFailed(config, new IllegalStateException("Partner SDK not initialized: " + config.name));
        }
    }
}
