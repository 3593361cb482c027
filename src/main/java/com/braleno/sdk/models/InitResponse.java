/*
 * The Gson target for the init answer. Each partner entry names the network, how it integrates,
 * its app id and the formats its placements serve.
 */
package com.braleno.sdk.models;

/**
 * The ad server's answer to init: whether GDPR applies and the partner networks to initialize.
 */
public class InitResponse {
    public PartnerInitInfo[] partners;
    public boolean gdprRequired;

    public static Class<InitResponse> responseClass() {
        return InitResponse.class;
    }

    public static class PartnerInitInfo {
        public String name;
        public Integration.Type initType;
        public String appId;
        public Placement[] placements;
    }

    public static class Placement {
        public AdType adType;
    }
}
