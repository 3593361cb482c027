/*
 * Receives an adapter's load outcome: the loaded adapter itself, or only the error.
 */
package com.braleno.sdk.listeners;

import com.braleno.sdk.adapters.AdResult;

public interface AdLoadInternalListener {
    void notifyThatAdIsLoaded(AdResult adResult);
    void notifyOfFail(Throwable throwable);
}
