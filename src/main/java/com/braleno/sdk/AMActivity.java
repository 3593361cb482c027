/*
 * Shows an in-house fullscreen ad for the adapter that the instance id in the starting intent
 * points to, using the network data carried in the same intent. The creative image loads in the
 * background, and only when it arrives is the ad counted as shown and the adapter told. A tap on
 * the image opens AMBrowser with the click address and the same id, so the browser can pause this
 * adapter. Close reports completion for rewarded ads, then the close, and finishes.
 */
package com.braleno.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.braleno.sdk.adapters.inhouse.InHouseInterstitialAdapter;
import com.braleno.sdk.models.AdResponse;
import com.braleno.sdk.models.AdType;
import com.braleno.sdk.net.BitmapTask;

/**
 * The in-house fullscreen ad: the creative image, a tap opens its click address, and a Close
 * button.
 */
public class AMActivity extends Activity {
    private InHouseInterstitialAdapter adapter;
    private AdResponse.MediationNetwork network;
    private int instanceId;
    /**
     * Set once the creative image is on screen. Close checks it, so a rewarded ad closed before
     * its image appeared is not reported complete.
     */
    private boolean shown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // 0 is the fallback when the extra is missing. If no adapter is registered under the id,
        // the activity finishes below.
        instanceId = intent.getIntExtra(InHouseInterstitialAdapter.TAG, 0);
        adapter = InHouseInterstitialAdapter.findInstance(instanceId);
        network = (AdResponse.MediationNetwork) intent.getSerializableExtra(AdResponse.MediationNetwork.class.getSimpleName());
        // With no adapter or creative there is nothing to show and no one to report to, so the
        // activity closes at once and no callback fires.
        if (adapter == null || network == null || network.creative == null) {
            finish();
            return;
        }

        final ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(AMActivity.this, AMBrowser.class);
                browserIntent.putExtra("extra_url", network.creative.click);
                browserIntent.putExtra(AdType.class.getSimpleName(), network.adType);
                browserIntent.putExtra(InHouseInterstitialAdapter.TAG, instanceId);
                startActivity(browserIntent);
                adapter.notifyAdClicked();
            }
        });
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rewarded ad is complete once it has been shown and is closed.
                if (shown && network.adType == AdType.REWARDED_VIDEO) {
                    adapter.notifyAdComplete();
                }
                // Complete is sent before closed, so the listener sees the reward before the close
                // that moves the app on.
                adapter.notifyAdClosed();
                finish();
            }
        });
        FrameLayout root = new FrameLayout(this);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        BitmapTask task = new BitmapTask(getResources());
        task.setCallback(new BitmapTask.DrawableCallback() {
            @Override
            public void onSuccess(Drawable drawable) {
                image.setImageDrawable(drawable);
                shown = true;
                adapter.notifyAdShown();
            }
        });
        // BitmapTask extends the raw ByteTask, so its parameters must be passed as a String array.
        task.execute(new String[]{network.creative.image});
    }
}
