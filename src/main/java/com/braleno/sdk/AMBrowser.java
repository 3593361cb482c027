/*
 * Shows a click address in a WebView under a Close button. The ad type in the intent decides which
 * registry the instance id is looked up in: WebBannerAdapter for banners,
 * InHouseInterstitialAdapter for anything else. The adapter found is paused in onCreate and
 * resumed in onDestroy, so it stays paused for as long as the browser is open.
 */
package com.braleno.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.braleno.sdk.adapters.AdResult;
import com.braleno.sdk.adapters.inhouse.InHouseInterstitialAdapter;
import com.braleno.sdk.adapters.inhouse.WebBannerAdapter;
import com.braleno.sdk.models.AdType;

/**
 * Opens an in-house ad's click address; the ad that sent it is paused while it is open.
 */
public class AMBrowser extends Activity {
    private AdResult adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Comparing with == works because a deserialized enum resolves to the same constant. A
        // missing extra falls through to the interstitial registry.
        if (intent.getSerializableExtra(AdType.class.getSimpleName()) == AdType.BANNER) {
            adapter = WebBannerAdapter.findInstance(intent.getIntExtra(WebBannerAdapter.TAG, 0));
        } else {
            adapter = InHouseInterstitialAdapter.findInstance(intent.getIntExtra(InHouseInterstitialAdapter.TAG, 0));
        }
        if (adapter != null) {
            adapter.onPause();
        }

        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra("extra_url"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(close);
        // A height of 0 with weight 1 gives the WebView all the space left under the button.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the pause in onCreate. When no adapter was found, neither call runs.
        if (adapter != null) {
            adapter.onResume();
        }
        super.onDestroy();
    }
}
