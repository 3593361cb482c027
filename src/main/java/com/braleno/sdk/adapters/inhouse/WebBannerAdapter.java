/*
 * Banner adapter for API-integrated networks that renders the creative markup from the network
 * config in a CustomWebView. createView builds the web view, attaches the listener and loads the
 * markup. loadBanner then reports the ad as loaded straight away, without waiting for the page.
 * When the page finishes, onPageLoaded reports the ad shown. A clicked URL opens AMBrowser and
 * reports a click. Pause, resume and destroy are forwarded to whatever web view getView returns.
 */
package com.braleno.sdk.adapters.inhouse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.braleno.sdk.AMBannerSize;
import com.braleno.sdk.AMBrowser;
import com.braleno.sdk.adapters.BannerAdapter;
import com.braleno.sdk.models.AdResponse;
import com.braleno.sdk.models.AdType;
import com.braleno.sdk.utils.InstanceMap;
import com.braleno.sdk.utils.Logger;
import com.braleno.sdk.views.CustomWebView;

public class WebBannerAdapter extends BannerAdapter {
    public static final String TAG = WebBannerAdapter.class.getSimpleName();
    private static final InstanceMap<Integer, WebBannerAdapter> instances = new InstanceMap<>();


    private final CustomWebView.Listener webListener = new CustomWebView.Listener() {
        @Override
        public String onUrlClicked(String url) {
            // If getView returns null, the click is dropped: no browser opens and no click is
            // reported.
            CustomWebView webView = (CustomWebView) getView();
            if (webView != null) {
                Context context = webView.getContext();
                // the key passed to the browser is used later to look this adapter up again
                Integer instanceId = hashCode();
                // The key comes from hashCode() of the anonymous listener, not of the adapter.
                // Since each adapter owns one final listener, every click on this adapter stores
                // it under the same key.
                instances.put(instanceId, WebBannerAdapter.this);
                Intent browserIntent = new Intent(context, AMBrowser.class);
                browserIntent.putExtra("extra_url", url);
                browserIntent.putExtra(AdType.class.getSimpleName(), AdType.BANNER);
                browserIntent.putExtra(TAG, instanceId);
                context.startActivity(browserIntent);
                WebBannerAdapter.this.notifyAdClicked();
            }

            // null is returned whether or not the browser was opened.
            return null;
        }

        @Override
        public void onPageLoaded(String url) {
            WebBannerAdapter.this.notifyAdShown();
        }


    };

    @Override
    protected View createView(Activity activity) {
        return createWebView(activity);
    }

    @Override
    protected void loadBanner(Activity activity, View bannerView, AMBannerSize settings) {
        loadWebView(activity,
                (CustomWebView) bannerView,
                settings);
    }

    public WebBannerAdapter(AdResponse.MediationNetwork config) {
        super(config);
    }

    @Override
    public boolean isInHouse() {
        return true;
    }

    public static WebBannerAdapter findInstance(final Integer instanceId) {

        Logger.debug(TAG, "Number of instances = " + instances.size());
        return instances.get(instanceId);
    }


    @Override
    public void onPause() {
        CustomWebView webView = (CustomWebView) getView();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        CustomWebView webView = (CustomWebView) getView();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void destroy() {
        // The web view is looked up after super.destroy() and is destroyed only if getView still
        // returns it.
        super.destroy();
        CustomWebView webView = (CustomWebView) getView();
        if (webView != null) {
            webView.destroy();
        }
    }

    protected CustomWebView createWebView(Activity activity) {
        CustomWebView webView = new CustomWebView(activity);
        webView.setListener(webListener);

        // The markup is loaded when the view is created, before loadBanner runs. A null creative
        // fails here with a NullPointerException.
        webView.loadContent(null, getNetwork().creative.markup);
        return webView;
    }

    protected void loadWebView(Activity activity,
                      CustomWebView view, final AMBannerSize settings) {
        // The parameters are unused. Success is reported at once, and onPageLoaded later reports
        // the ad as shown.
        notifyAdLoaded();
    }

}
