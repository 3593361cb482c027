/*
 * The data model Gson fills from the ad server's JSON, with responseClass handing its class to
 * generic parsing. Each MediationNetwork carries what an adapter needs: the placement, the format,
 * whether the ad is in-house or from a partner SDK, an optional creative and the reward.
 */
package com.braleno.sdk.models;

import java.io.Serializable;

/**
 * The ad server's answer to an ad request: the networks to try, in order.
 */
public class AdResponse {
    public MediationNetwork[] networks;

    public static Class<AdResponse> responseClass() {
        return AdResponse.class;
    }

    /**
     * Serializable, as is its Creative, so an entry can be passed along as a whole.
     */
    public static class MediationNetwork implements Serializable {
        /**
         * The placement id at the network.
         */
        public String id;
        public String name;
        public AdType adType;
        public Integration.Type integrationType;
        public Creative creative;
        /**
         * The reward name and amount stay strings exactly as the server sent them, and are never
         * parsed into numbers.
         */
        public String rewardName;
        public String rewardAmount;
    }

    /**
     * The in-house ad: markup for the web banner, image and click address for the fullscreen ad.
     */
    public static class Creative implements Serializable {
        public String markup;
        public String image;
        public String click;
    }
}
