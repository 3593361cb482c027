/*
 * Receives what an adapter reports while its ad is on screen: shown, clicked, closed and complete,
 * each with the adapter itself.
 */
package com.braleno.sdk.listeners;

import com.braleno.sdk.adapters.AdResult;

public interface AdActivityInternalListener {
    void notifyThatAdIsNowVisible(AdResult adResult);
    void notifyThatAdIsClicked(AdResult adResult);
    void notifyThatAdIsClosed(AdResult adResult);
    /**
     * For a rewarded ad, AMActivity sends this before notifyThatAdIsClosed.
     */
    void notifyThatAdIsComplete(AdResult adResult);
}
