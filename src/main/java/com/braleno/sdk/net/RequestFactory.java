/*
 * Builds the JSON bodies sent by the init, ad and reward tasks, and holds the app ID that the init
 * and ad bodies need. setAppId must be called first: without it buildInitRequest returns null and
 * buildAdRequest throws. Each builder returns the serialized object, or null if building it raises
 * a JSONException.
 */
package com.braleno.sdk.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.location.Location;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.braleno.sdk.AMSDK;
import com.braleno.sdk.models.AdType;
import com.braleno.sdk.models.AdvertisingIdInfo;
import com.braleno.sdk.utils.DeviceUtils;
import com.braleno.sdk.utils.LocationUtils;
import com.braleno.sdk.utils.Logger;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestFactory {
    private static final String TAG = RequestFactory.class.getSimpleName();
    /**
     * Set by setAppId and read by both the init and ad builders.
     */
    private static String appId;

    public static void setAppId(String appId) {
        // An empty or null ID is ignored with a warning. Setting the same ID again is accepted,
        // but a different one is ignored, so after "a" then "b" the ID stays "a".
        if(TextUtils.isEmpty(appId)) {
            Logger.warning("App ID can't be empty");
        } else if(RequestFactory.appId != null && !RequestFactory.appId.equals(appId)){
            Logger.warning("App ID can't be set up more then once");
        } else {
            RequestFactory.appId = appId;
        }
    }

    public static String getAppId() {
        return appId;
    }

    public static final String buildInitRequest(Context context) {
        String result = null;
        if(appId == null) {
            Logger.warning("App ID hasn't been setup yet");
        } else {
            try {
                JSONObject body = new JSONObject();
                body.put("app_key", appId);
                // Consent is read from the context at each build, so the body carries the value
                // current at request time.
                body.put("gdpr_consent", AMSDK.getGdprConsent(context));
                result = body.toString();
            } catch (JSONException e) {
                Logger.logException(TAG, "Error creating init request JSON message", e);
            }
        }
        return result;
    }

    public static String buildAdRequest(Context context, AdType adType) {
        String result = null;
        if(appId == null) {
            // Unlike buildInitRequest this throws. When called from a task's getBody, the
            // exception reaches HttpTask's request loop, which records it as the result's error.
            throw new IllegalStateException("App ID hasn't been setup yet");
        } else {
            try {
                // Package info, network info and location may be null. Each derived field then
                // passes null, and JSONObject.put with a null value removes the key, so those
                // fields are left out of the body.
                PackageInfo pi = DeviceUtils.getPackageInfo(context);
                Point screenSize = DeviceUtils.getScreenSize(context);
                NetworkInfo ni = DeviceUtils.getNetworkInfo(context);
                TelephonyManager tm = DeviceUtils.getTelephonyManager(context);
                Location location = LocationUtils.getLastLocation(context);
                AdvertisingIdInfo deviceInfo = DeviceUtils.getAdvertisingIdInfo(context);

                // The body nests "app", "device", "sdk" and "user" objects, with "user" always
                // sent empty.
                JSONObject body = new JSONObject()
                        .put("app_key", appId)
                        .put("at", adType.code)
                        .put("t_mode", AMSDK.isTestMode())
                        .put("ast", "-1")
                        .put("nsl", DeviceUtils.getNsl())
                        .put("gdpr_consent", DeviceUtils.hasGdprConsent(context))
                        .put("app", new JSONObject()
                                .put("appn", pi == null ? null : pi.packageName)
                                .put("appvc", pi == null ? null : pi.versionCode)
                                .put("appvn", pi == null ? null : pi.versionName))
                        .put("device", new JSONObject()
                                .put("id_type", deviceInfo.idType)
                                .put("device_id", deviceInfo.id)
                                .put("lat", deviceInfo.limitAdTracking)
                                .put("os_version", Build.VERSION.RELEASE)
                                .put("sw", screenSize.x)
                                .put("sh", screenSize.y)
                                .put("sd", DeviceUtils.getScreenDensity(context))
                                .put("nt", ni == null ? null : ni.getTypeName())
                                .put("nst", ni == null ? null : ni.getSubtypeName())
                                .put("no", tm.getNetworkOperator())
                                .put("non", tm.getNetworkOperatorName())
                                .put("sc", tm.getSimCountryIso())
                                .put("ll", Locale.getDefault().toString())
                                .put("ma", Build.MANUFACTURER)
                                .put("mo", Build.MODEL)
                                .put("p", Build.PRODUCT)
                                .put("ot", DeviceUtils.getOrientation(context))
                                .put("dt", DeviceUtils.getDeviceType(context))
                                .put("lt", location == null ? null : location.getLatitude())
                                .put("lo", location == null ? null : location.getLongitude()))
                        .put("sdk", new JSONObject()
                                .put("v", "2.0.0")
                                .put("t", "unity"))
                        .put("user", new JSONObject());

                result = body.toString();
            } catch (JSONException e) {
                Logger.logException(TAG, "Error creating init request JSON message", e);
            }
        }
        return result;
    }

    /**
     * Uses AMSDK.getAppKey rather than the ID stored here, so it does not depend on setAppId
     * having been called.
     */
    public static String buildRewardRequest(Context context, AdType type) {
        String result = null;
        try {
            AdvertisingIdInfo deviceInfo = DeviceUtils.getAdvertisingIdInfo(context);
            JSONObject body = new JSONObject();
            body.put("app_key", AMSDK.getAppKey());
            body.put("user_id", AMSDK.getUserIdentifier());
            body.put("idfa", deviceInfo.id);
            result = body.toString();
        } catch (JSONException e) {
            Logger.logException(TAG, "Error creating reward tracking request JSON message", e);
        }
        return result;
    }
}
