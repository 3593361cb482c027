/*
 * A fixed set of failure reasons; the test Recorder logs them by name, as in "failed NO_ADS".
 */
package com.braleno.sdk.models;

/**
 * What an app's OnFailedToLoad hears.
 */
public enum AMError {
    NOT_INIT, NO_ADS, COMUNICATION_ERROR, AD_NOT_READY, INTERNAL_ERROR
}
