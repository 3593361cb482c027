/*
 * Plays both the host and the user around ExampleActivity. run points the SDK at the local server
 * and wraps System.out, so SDK state (the end of init and new AMSDK log lines) is printed just
 * before each app line. It then loops: report, drain the main looper, act as the user on whatever
 * activity the SDK started, and sleep. The loop ends when the app is done and no activity it
 * opened is alive or queued, or else after 60 seconds, which fails the run. The opened list and
 * the tapped set persist across turns, so each ad is tapped once and closed only after that.
 */
package com.braleno.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.braleno.sdk.AMActivity;
import com.braleno.sdk.AMSDK;
import com.braleno.sdk.views.CustomWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.PrintStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import adserver.AdServer;

/**
 * Runs ExampleActivity under Robolectric, the host here: starts the stand-in ad server on
 * 127.0.0.1 with the JSON file of -Dadserver.config, pumps the main looper and stands in for the
 * user, who opens what the SDK starts, taps each ad and closes it. Run: mvn test -Dtest=ExampleApp
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {
    /**
     * Controllers of every activity the SDK started. Each is kept until its activity finishes and
     * has been taken down.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Ad activities and banner views already tapped. Set.add returning false is what prevents a
     * second tap.
     */
    private final Set<Object> tapped = new HashSet<>();
    private final PrintStream console = System.out;
    private AdServer server;
    /**
     * How many entries under the AMSDK log tag have been echoed so far, so each one is printed
     * only once.
     */
    private int sdkLogsPrinted = 0;
    private boolean initPrinted = false;

    @Test
    public void run() throws Exception {
        // The config path falls back to AdServer.DEFAULT_CONFIG when the system property is
        // absent.
        server = new AdServer(Paths.get(System.getProperty("adserver.config", AdServer.DEFAULT_CONFIG)));
        AMSDK.setServerUrl(server.getUrl());
        // what the host sees is printed before each line of the app, so the output keeps its order
        System.setOut(new PrintStream(console, true) {
            @Override
            public void println(String line) {
                report();
                console.println(line);
            }
        });
        try {
            ExampleActivity app = Robolectric.buildActivity(ExampleActivity.class).setup().get();
            ShadowApplication shadowApp = shadowOf(app.getApplication());
            long deadline = System.currentTimeMillis() + 60000;
            // All three conditions are needed. done alone could end the run while a landing page
            // or an ad activity is still open or about to start.
            while ((!app.isDone() || !opened.isEmpty() || shadowApp.peekNextStartedActivity() != null)
                    && System.currentTimeMillis() < deadline) {
                report();
                shadowOf(Looper.getMainLooper()).idle();
                actAsUser(app, shadowApp.getNextStartedActivity());
                // The short sleep gives work on other threads, such as the init request, time to
                // post results to the looper.
                Thread.sleep(20);
            }
            report();
            if (!app.isDone()) throw new AssertionError("the example did not get through its three ads");
        } finally {
            // Restored in finally, so a failing run does not leave later code printing through the
            // wrapper.
            System.setOut(console);
            server.stop();
        }
    }

    /** Init's end, and the SDK's own log, which names the network that served each ad. */
    private void report() {
        if (!initPrinted && AMSDK.isInitFinished()) {
            console.println("init finished, success: " + AMSDK.isInitSuccess());
            initPrinted = true;
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AMSDK");
        // Starts from the saved count, so repeated calls print only lines added since the last
        // call.
        for (; sdkLogsPrinted < logs.size(); sdkLogsPrinted++) {
            console.println("  sdk: " + logs.get(sdkLogsPrinted).msg);
        }
    }

    @SuppressWarnings("unchecked")
    private void actAsUser(Activity app, Intent started) throws ClassNotFoundException {
        if (started != null) {
            // Started intents carry an explicit component. The class is loaded by name and driven
            // through setup, which takes the activity to resumed.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            opened.add(Robolectric.buildActivity(type, started).setup());
        }
        for (ActivityController<? extends Activity> controller : new ArrayList<>(opened)) {
            Activity activity = controller.get();
            View content = activity.getWindow().getDecorView();
            // Each open activity gets at most one action per turn. Finished ones are torn down. A
            // non-ad activity, the browser, has its Close pressed. An ad activity is tapped once
            // its image has loaded, and closed only after that tap and once it is the only
            // activity left open, that is, after the browser has gone.
            if (activity.isFinishing()) {
                controller.pause().stop().destroy();
                opened.remove(controller);
            } else if (!(activity instanceof AMActivity)) {
                find(content, Button.class).performClick(); // the landing page is read, then closed
            } else if (find(content, ImageView.class).getDrawable() != null && tapped.add(activity)) {
                find(content, ImageView.class).performClick();
            } else if (tapped.contains(activity) && opened.size() == 1) {
                find(content, Button.class).performClick();
            }
        }
        // A dialog that is still showing, such as a partner's window, is dismissed through the
        // first Button in it.
        Dialog partnerWindow = ShadowDialog.getLatestDialog();
        if (partnerWindow != null && partnerWindow.isShowing()) {
            find(partnerWindow.getWindow().getDecorView(), Button.class).performClick();
        }
        // The banner is looked for in the app's own window. Finishing its page and then following
        // a link to /landing acts as one tap, and the tapped set keeps it to one.
        CustomWebView banner = find(app.getWindow().getDecorView(), CustomWebView.class);
        if (banner != null && tapped.add(banner)) {
            WebViewClient page = shadowOf(banner).getWebViewClient();
            page.onPageFinished(banner, "about:blank");
            page.shouldOverrideUrlLoading(banner, server.getUrl() + "/landing");
        }
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or null
     * when there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
