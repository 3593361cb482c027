/*
 * A test harness that starts a local ad server from its default config, points the SDK at it and
 * builds a Robolectric activity. Tests call initAndWait, drive the SDK, and use pumpUntil to run
 * queued main-looper tasks until a condition holds. openStarted and find inspect the activities
 * and views the SDK opened, Recorder collects callbacks as strings, and stop shuts the server
 * down.
 */
package com.braleno.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.braleno.sdk.listeners.OnClickedListener;
import com.braleno.sdk.listeners.OnClosedListener;
import com.braleno.sdk.listeners.OnCompletedListener;
import com.braleno.sdk.listeners.OnFailedToLoad;
import com.braleno.sdk.listeners.OnLoadedRewardListener;
import com.braleno.sdk.listeners.OnShowedListener;
import com.braleno.sdk.models.AMError;
import com.braleno.sdk.models.AdType;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

/**
 * The host's part for the tests: the stand-in ad server, an app activity, the main looper pumped.
 */
final class AdTestSupport {
    final AdServer server;
    final Activity activity;

    AdTestSupport() throws Exception {
        server = new AdServer(Paths.get(AdServer.DEFAULT_CONFIG));
        // Must run before any init, so that every request goes to this server.
        AMSDK.setServerUrl(server.getUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    void initAndWait(String appKey) {
        AMSDK.init(activity, appKey);
        pumpUntil(AMSDK::isInitFinished);
    }

    static void pumpUntil(BooleanSupplier done) {
        // A 20-second wall-clock limit; each round idles the main looper, then sleeps 10 ms so
        // background work can post its results.
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the next activity that was started, as Android would. */
    static <T extends Activity> ActivityController<T> openStarted(Class<T> type) {
        // Consumes the intent: each call takes the next started activity off the queue.
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Searches depth-first, root before children, left to right, and returns the first match or
     * null.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    void stop() {
        server.stop();
    }

    /** Records every callback an app can hear for one ad type. */
    static final class Recorder implements OnLoadedRewardListener, OnFailedToLoad, OnShowedListener,
            OnClickedListener, OnClosedListener, OnCompletedListener {
        /**
         * A copy-on-write list, so callbacks on other threads can add while a test reads it.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        Recorder listen(AdType type) {
            // Registers itself for the given type and returns this, so one Recorder can be chained
            // onto several types.
            AMSDK.setListener(type, this);
            return this;
        }

        boolean has(String event) {
            return events.contains(event);
        }

        /**
         * Each event is stored as a string: onLoaded("coins", "10") becomes "loaded coins 10", and
         * a null argument appears as "null".
         */
        @Override public void onLoaded(String reward, String amount) { events.add("loaded " + reward + " " + amount); }
        @Override public void onFailed(AMError error) { events.add("failed " + error); }
        @Override public void onShowed() { events.add("showed"); }
        @Override public void onClicked() { events.add("clicked"); }
        @Override public void onClosed() { events.add("closed"); }
        @Override public void onCompleted(String rewardName, String rewardAmount) { events.add("completed " + rewardName + " " + rewardAmount); }
    }
}
