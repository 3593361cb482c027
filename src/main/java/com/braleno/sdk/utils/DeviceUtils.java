/*
 * Stateless helpers, each reading one fact through an Android service or resource and reducing it
 * to a value or short string. Only hasGdprConsent reaches into AMSDK, for the stored consent.
 */
package com.braleno.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.security.NetworkSecurityPolicy;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.braleno.sdk.AMSDK;
import com.braleno.sdk.models.AdvertisingIdInfo;

/**
 * What the ad requests tell of the device, read from the Android APIs.
 */
public class DeviceUtils {
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Raw pixels from the current display metrics, for example 1080 by 1920, not
     * density-independent units.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is missing or no network is active.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "landscape" : "portrait";
    }

    public static String getDeviceType(Context context) {
        // 600 dp smallest width is the cutoff: a 600 dp device counts as a tablet, and 599 dp as a
        // phone.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }

    /**
     * Whether the app lets non-secure (cleartext) links through.
     */
    public static boolean getNsl() {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
    }

    public static AdvertisingIdInfo getAdvertisingIdInfo(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Tags the Android ID as "android_id" and always reports tracking as not limited.
        return new AdvertisingIdInfo("android_id", androidId, false);
    }

    public static boolean hasGdprConsent(Context context) {
        AMSDK.GdprConsent consent = AMSDK.getGdprConsent(context);
        // Consent counts only when granted or not required; any other value, including null, gives
        // false.
        return consent == AMSDK.GdprConsent.GRANTED || consent == AMSDK.GdprConsent.NOT_REQUIRED;
    }
}
