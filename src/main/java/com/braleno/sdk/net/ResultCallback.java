/*
 * Receives a task's outcome: value, error, or cancellation with an offline flag.
 */
package com.braleno.sdk.net;

public interface ResultCallback<T> {
    void onSuccess(T result);
    void onError(Throwable error);
    void onCancelled(boolean isOffline);
}
