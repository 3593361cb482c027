/*
 * Static facade that holds all SDK state: the server address, app key, user identifier, init
 * status, the partners that init returned, and one listener and one ad object per ad type. init
 * posts to the server's /init address in a background task and records only whether it succeeded.
 * Loads and shows go to a BaseAd created on first use, a BannerAd for banners and a FullscreenAd
 * for anything else. A listener can be set before or after a load, since setting one asks the
 * existing ad to deliver whatever it is holding.
 */
package com.braleno.sdk;

import android.app.Activity;
import android.content.Context;

import com.braleno.sdk.ad.BannerAd;
import com.braleno.sdk.ad.BaseAd;
import com.braleno.sdk.ad.FullscreenAd;
import com.braleno.sdk.adapters.AdapterFactory;
import com.braleno.sdk.listeners.AdListener;
import com.braleno.sdk.models.AdType;
import com.braleno.sdk.models.InitResponse;
import com.braleno.sdk.net.InitTask;
import com.braleno.sdk.net.RequestFactory;
import com.braleno.sdk.net.ResultCallback;
import com.braleno.sdk.utils.DeviceUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * The app's entry: init against the ad server, one listener and one ad per ad type.
 */
public class AMSDK {
    public enum GdprConsent { UNKNOWN, NOT_REQUIRED, GRANTED, DENIED }

    private static final String PREFS = "amsdk";
    private static final String KEY_GDPR_CONSENT = "gdpr_consent";

    private static String serverUrl = "https://ads.example";
    private static Context context;
    private static String appKey;
    private static String userIdentifier;
    private static boolean testMode;
    /**
     * Written by the init callback and read by pollers. finishInit writes success before finished,
     * so with volatile a reader that sees finished as true also sees the final success value.
     */
    private static volatile boolean initFinished;
    private static volatile boolean initSuccess;
    /**
     * Null until init succeeds. Until then, setGdprConsent stores consent but updates no partner.
     */
    private static volatile InitResponse.PartnerInitInfo[] partners;
    private static final Map<AdType, AdListener> listeners = new EnumMap<>(AdType.class);
    private static final Map<AdType, BaseAd> ads = new EnumMap<>(AdType.class);

    /**
     * Sends init to the ad server; partners it lists are initialized once it answers.
     */
    public static void init(Activity activity, String appKey) {
        context = activity.getApplicationContext();
        AMSDK.appKey = appKey;
        RequestFactory.setAppId(appKey);
        // Reset so that a repeated init reports unfinished until its own answer arrives.
        initFinished = false;
        initSuccess = false;
        InitTask task = new InitTask(activity);
        task.setCallback(new ResultCallback<InitResponse>() {
            @Override
            public void onSuccess(InitResponse result) {
                partners = result.partners;
                finishInit(true);
            }

            @Override
            public void onError(Throwable error) {
                finishInit(false);
            }

            @Override
            public void onCancelled(boolean isOffline) {
                finishInit(false);
            }
        });
        // The address is read here, so setServerUrl only affects init if it is called first.
        task.execute(serverUrl + "/init");
    }

    private static void finishInit(boolean success) {
        initSuccess = success;
        initFinished = true;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static boolean isInitFinished() {
        return initFinished;
    }

    /**
     * The ad server's base address: init posts to base + /init, the reward link to base + /reward.
     */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setUserIdentifier(String userIdentifier) {
        AMSDK.userIdentifier = userIdentifier;
    }

    public static String getUserIdentifier() {
        return userIdentifier;
    }

    public static void setTestMode(boolean testMode) {
        AMSDK.testMode = testMode;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static GdprConsent getGdprConsent(Context context) {
        // Returns UNKNOWN when nothing is stored. valueOf throws IllegalArgumentException if the
        // stored text is not the name of a constant.
        return GdprConsent.valueOf(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_GDPR_CONSENT, GdprConsent.UNKNOWN.name()));
    }

    /**
     * Stores the consent and hands it on to the partners that init listed.
     */
    public static void setGdprConsent(Activity activity, GdprConsent consent) {
        // apply saves in the background, so this call does not wait for the disk.
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_GDPR_CONSENT, consent.name()).apply();
        if (partners != null) {
            AdapterFactory.updateGdprForPartners(activity, partners, DeviceUtils.hasGdprConsent(activity));
        }
    }

    public static AdListener getListener(AdType type) {
        return listeners.get(type);
    }

    /**
     * A load or failure that came before the listener is delivered now.
     */
    public static void setListener(AdType type, AdListener listener) {
        // A second call for the same type replaces the earlier listener.
        listeners.put(type, listener);
        BaseAd ad = ads.get(type);
        if (ad != null) {
            ad.retryPending();
        }
    }

    public static void loadAd(Activity activity, AdType type) {
        getAd(type).load(activity);
    }

    public static void showAd(Activity activity, AdType type) {
        getAd(type).show(activity);
    }

    private static BaseAd getAd(AdType type) {
        BaseAd ad = ads.get(type);
        if (ad == null) {
            // Banners get the fixed 320 by 50 dp size, and every other type becomes a
            // FullscreenAd. The ad is kept, so later loads and shows of the type reuse it.
            ad = type == AdType.BANNER ? new BannerAd(AMBannerSize.BANNER) : new FullscreenAd(type);
            ads.put(type, ad);
        }
        return ad;
    }
}
