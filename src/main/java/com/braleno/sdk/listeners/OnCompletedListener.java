/*
 * App callback for a completed rewarded ad, with the reward's name and amount as strings.
 */
package com.braleno.sdk.listeners;

public interface OnCompletedListener extends AdListener {
    void onCompleted(String rewardName, String rewardAmount);
}
