/*
 * An immutable holder for a device id, its kind and the limit-tracking flag; DeviceUtils fills it
 * from the Android ID.
 */
package com.braleno.sdk.models;

public class AdvertisingIdInfo {
    public final String idType;
    public final String id;
    public final boolean limitAdTracking;

    public AdvertisingIdInfo(String idType, String id, boolean limitAdTracking) {
        this.idType = idType;
        this.id = id;
        this.limitAdTracking = limitAdTracking;
    }
}
