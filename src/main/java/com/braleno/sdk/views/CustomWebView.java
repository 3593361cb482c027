/*
 * The constructor wires a WebViewClient that consults the listener field on each navigation and
 * each finished page, so the listener can be set later. loadContent feeds inline HTML against a
 * base URL.
 */
package com.braleno.sdk.views;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that hands followed links and finished pages to its listener.
 */
public class CustomWebView extends WebView {
    public interface Listener {
        /**
         * @return the address to load instead, or null to load nothing
         */
        String onUrlClicked(String url);

        void onPageLoaded(String url);
    }

    private Listener listener;

    public CustomWebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no listener set, a followed link is swallowed and nothing loads.
                if (listener != null) {
                    String next = listener.onUrlClicked(url);
                    if (next != null) view.loadUrl(next);
                }
                // Returning true stops the WebView from navigating by itself; only a non-null
                // address from the listener is loaded.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) listener.onPageLoaded(url);
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadContent(String baseUrl, String markup) {
        // Given as UTF-8 text/html with no history URL; relative links resolve against baseUrl.
        loadDataWithBaseURL(baseUrl, markup, "text/html", "UTF-8", null);
    }
}
