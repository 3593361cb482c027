package com.braleno.sdk.listeners;

/**
 * Base of the listeners an app registers with AMSDK.setListener, one per ad type.
 */
public interface AdListener {
}
