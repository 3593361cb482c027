/*
 * Only a namespace for the Type enum, which says how an ad is sourced.
 */
package com.braleno.sdk.models;

public class Integration {
    /**
     * API: the in-house ad from the ad server. SDK: an ad from a partner network's SDK.
     */
    public enum Type { API, SDK }
}
