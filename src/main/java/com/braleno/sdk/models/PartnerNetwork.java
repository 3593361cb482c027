/*
 * Maps the server's network names to constants. Each named constant builds its own PartnerAdapter
 * once, when the enum loads, passing whether that network's SDK can init asynchronously.
 */
package com.braleno.sdk.models;

import com.braleno.sdk.adapters.PartnerAdapter;

/**
 * The partner networks, each with the name the ad server uses and the adapter over its SDK.
 */
public enum PartnerNetwork {
    /**
     * UNKNOWN has a null name and a null adapter, and it is what fromName falls back to, so
     * adapter can be null.
     */
    UNKNOWN(null, false),
    FACEBOOK("facebook", true),
    ADMOB("admob", true),
    TAPJOY("tapjoy", false),
    IRONSOURCE("ironsource", false),
    APPLOVIN("applovin", true),
    STARTAPP("startapp", false),
    BAIDU("baidu", false),
    VUNGLE("vungle", true),
    ADCOLONY("adcolony", false),
    MYTARGET("mytarget", true),
    CHARTBOOST("chartboost", false),
    MOBVISTA("mobvista", false),
    UNITY_ADS("unityads", false),
    OGURY("ogury", false),
    INMOBI("inmobi", true);

    public final String networkName;
    public final PartnerAdapter adapter;

    PartnerNetwork(String networkName, boolean supportsAsyncInit) {
        this.networkName = networkName;
        this.adapter = networkName == null ? null : new PartnerAdapter(networkName, supportsAsyncInit);
    }

    /**
     * A linear scan with an exact, case-sensitive match: "admob" gives ADMOB, while "AdMob", null
     * or any unlisted name gives UNKNOWN.
     */
    public static PartnerNetwork fromName(String name) {
        for (PartnerNetwork network : values()) {
            // The null check skips UNKNOWN itself, so its missing name is never compared.
            if (network.networkName != null && network.networkName.equals(name)) {
                return network;
            }
        }
        return UNKNOWN;
    }
}
