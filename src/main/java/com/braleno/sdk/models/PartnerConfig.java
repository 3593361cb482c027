/*
 * An immutable pair of flags; the constructor wraps availability in a Status, so callers read it
 * as status.available.
 */
package com.braleno.sdk.models;

/**
 * What a partner adapter tells of its network's SDK.
 */
public class PartnerConfig {
    public final boolean supportsAsyncInit;
    public final Status status;

    public PartnerConfig(boolean supportsAsyncInit, boolean available) {
        this.supportsAsyncInit = supportsAsyncInit;
        this.status = new Status(available);
    }

    public static class Status {
        /**
         * Whether the partner SDK is there.
         */
        public final boolean available;

        /**
         * Package-private, so a Status is only built inside this package, as PartnerConfig does.
         */
        Status(boolean available) {
            this.available = available;
        }
    }
}
