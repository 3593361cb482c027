/*
 * @SerializedName maps the JSON strings onto these constants for Gson, and code keeps the same
 * string for use outside JSON parsing.
 */
package com.braleno.sdk.models;

import com.google.gson.annotations.SerializedName;

/**
 * The ad formats; code is the name the ad server uses for each.
 */
public enum AdType {
    @SerializedName("banner") BANNER("banner"),
    @SerializedName("interstitial") INTERSTITIAL("interstitial"),
    @SerializedName("rewarded_video") REWARDED_VIDEO("rewarded_video");

    public final String code;

    AdType(String code) {
        this.code = code;
    }
}
