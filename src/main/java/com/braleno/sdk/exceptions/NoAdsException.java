/*
 * Has a fixed message and no cause, so callers can only tell it apart by its type.
 */
package com.braleno.sdk.exceptions;

/**
 * No network of the waterfall could load an ad.
 */
public class NoAdsException extends Exception {
    public NoAdsException() {
        super("No ads available");
    }
}
