/*
 * Stand-in for the partner ad networks' SDKs, one plain class for all of them (no vendor's API):
 * init with an app id and consent, consent updates, loading a placement, a plain fullscreen
 * window with a Close button and a plain banner view. Callbacks come later, on the main thread.
 */
package partnersdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PartnerSdk {
    public interface Listener {
        void onLoaded();
        void onFailed(String reason);
        void onShown();
        void onClosed();
        void onCompleted();
    }

    private static final Map<String, String> appIds = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> consents = new ConcurrentHashMap<>();
    private static final Map<String, Integer> initCounts = new ConcurrentHashMap<>();

    private PartnerSdk() {
    }

    private static void onMainThread(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static void init(String network, String appId, boolean consent) {
        appIds.put(network, appId);
        consents.put(network, consent);
        initCounts.merge(network, 1, Integer::sum);
    }

    public static void setConsent(String network, boolean consent) {
        if (appIds.containsKey(network)) consents.put(network, consent);
    }

    public static String getAppId(String network) {
        return appIds.get(network);
    }

    public static Boolean getConsent(String network) {
        return consents.get(network);
    }

    public static int getInitCount(String network) {
        return initCounts.getOrDefault(network, 0);
    }

    /** Loaded when the network is initialized and the placement id is set, failed otherwise. */
    public static void load(String network, String placementId, Listener listener) {
        onMainThread(() -> {
            if (!appIds.containsKey(network)) {
                listener.onFailed(network + " is not initialized");
            } else if (placementId == null || placementId.isEmpty()) {
                listener.onFailed(network + " has no placement id");
            } else {
                listener.onLoaded();
            }
        });
    }

    /** A plain window with a Close button; a rewarded placement completes when it is closed. */
    public static void show(Activity activity, boolean rewarded, Listener listener) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            if (rewarded) listener.onCompleted();
            listener.onClosed();
        });
        dialog.setContentView(close);
        dialog.setCancelable(false);
        dialog.show();
        onMainThread(listener::onShown);
    }

    /** A plain banner view; it is shown once it is on screen. */
    public static View createBanner(Context context, Listener listener) {
        TextView banner = new TextView(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                onMainThread(listener::onShown);
            }
        };
        banner.setText("Partner ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.DKGRAY);
        return banner;
    }
}
