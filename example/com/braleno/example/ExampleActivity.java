/*
 * Drives the SDK through a fixed chain of three ads. onCreate sets the user identifier, starts
 * init, registers one PrintingListener per ad type and loads the interstitial. Each listener shows
 * its ad as soon as it loads and, once that ad is over, loads the next type, so only one ad is in
 * flight at a time. The banner's listener ends the chain by setting done, which the host polls
 * through isDone.
 */
package com.braleno.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.braleno.sdk.AMSDK;
import com.braleno.sdk.listeners.OnClickedListener;
import com.braleno.sdk.listeners.OnClosedListener;
import com.braleno.sdk.listeners.OnCompletedListener;
import com.braleno.sdk.listeners.OnFailedToLoad;
import com.braleno.sdk.listeners.OnLoadedRewardListener;
import com.braleno.sdk.listeners.OnShowedListener;
import com.braleno.sdk.models.AMError;
import com.braleno.sdk.models.AdType;

/**
 * An app that uses the SDK: it initialises it, then loads an interstitial, a rewarded video and a
 * banner, one after the other, shows each once it is loaded and prints every callback.
 */
public class ExampleActivity extends Activity {
    public static final String APP_KEY = "demo-app-key";
    /**
     * Becomes true only after the banner has been shown or has failed, and is never reset.
     */
    private boolean done = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        AMSDK.setUserIdentifier("example-user");
        AMSDK.init(this, APP_KEY);
        // Listeners are registered before the first load, and each names the type to load after
        // its own: interstitial, then rewarded video, then banner, then none.
        AMSDK.setListener(AdType.INTERSTITIAL, new PrintingListener(AdType.INTERSTITIAL, AdType.REWARDED_VIDEO));
        AMSDK.setListener(AdType.REWARDED_VIDEO, new PrintingListener(AdType.REWARDED_VIDEO, AdType.BANNER));
        AMSDK.setListener(AdType.BANNER, new PrintingListener(AdType.BANNER, null));
        // Loading does not wait for init to finish, since init runs as a background task. Only the
        // first type is loaded here; the rest follow from callbacks.
        AMSDK.loadAd(this, AdType.INTERSTITIAL);
    }

    public boolean isDone() {
        return done;
    }

    /**
     * Prints each callback of one ad type, shows the ad once it is loaded and moves on to the next
     * type when this one is over.
     */
    private class PrintingListener implements OnLoadedRewardListener, OnFailedToLoad, OnShowedListener,
            OnClickedListener, OnClosedListener, OnCompletedListener {
        private final AdType type;
        private final AdType next;

        PrintingListener(AdType type, AdType next) {
            this.type = type;
            this.next = next;
        }

        private void print(String event) {
            System.out.println("[" + type.code + "] " + event);
        }

        /**
         * Loads the next type in the chain, or marks the run as done when there is none.
         */
        private void moveOn() {
            if (next == null) {
                done = true;
            } else {
                AMSDK.loadAd(ExampleActivity.this, next);
            }
        }

        @Override
        public void onLoaded(String reward, String amount) {
            // Example: reward "coins" with amount "5" prints "loaded, reward 5 coins"; a null
            // reward prints just "loaded".
            print(reward == null ? "loaded" : "loaded, reward " + amount + " " + reward);
            AMSDK.showAd(ExampleActivity.this, type);
        }

        @Override
        public void onFailed(AMError error) {
            print("failed: " + error);
            moveOn();
        }

        @Override
        public void onShowed() {
            print("showed");
            // A banner stays on screen and never gets a close, so being shown is what ends its
            // turn. Fullscreen ads move on at onClosed or onFailed instead.
            if (type == AdType.BANNER) moveOn();
        }

        @Override
        public void onClicked() {
            print("clicked");
        }

        @Override
        public void onClosed() {
            print("closed");
            moveOn();
        }

        @Override
        public void onCompleted(String rewardName, String rewardAmount) {
            print("completed, reward " + rewardAmount + " " + rewardName);
        }
    }
}
