/*
 * Drives the in-house interstitial, rewarded and banner ads of this key from load to close.
 * loadAndShow loads a type and waits for its first event, then shows it. It returns the AMActivity
 * that showAd started, once the showed event has arrived. close presses that activity's Button and
 * requires the activity to be finishing. The tests then inspect creatives, clicks and reward posts
 * through Robolectric shadows and the server's recorded posts, and compare the Recorder's ordered
 * events.
 */
package com.braleno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.braleno.sdk.models.AdType;
import com.braleno.sdk.views.CustomWebView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The in-house ads of the app key "demo-app-key": AMActivity, AMBrowser and the web banner.
 */
@RunWith(RobolectricTestRunner.class)
public class InHouseAdsTest {
    private AdTestSupport host;

    @Before
    public void setUp() throws Exception {
        host = new AdTestSupport();
        host.initAndWait("demo-app-key");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private AMActivity loadAndShow(AdType type, AdTestSupport.Recorder recorder) {
        AMSDK.loadAd(host.activity, type);
        // Any first event ends the wait, loaded or failed; only the later assertions on the event
        // list prove that it was a load.
        AdTestSupport.pumpUntil(() -> !recorder.events.isEmpty());
        AMSDK.showAd(host.activity, type);
        // The ad activity comes from the activity start that showAd issued, taken up through
        // AdTestSupport.openStarted.
        AMActivity ad = AdTestSupport.openStarted(AMActivity.class).get();
        AdTestSupport.pumpUntil(() -> recorder.has("showed"));
        return ad;
    }

    private static void close(AMActivity ad) {
        AdTestSupport.find(ad.getWindow().getDecorView(), Button.class).performClick();
        // isFinishing shows that the click ended the activity with finish, not just hid a view.
        assertTrue(ad.isFinishing());
    }

    @Test
    public void interstitialShowsItsCreativeOpensItsClickAndCloses() {
        AdTestSupport.Recorder recorder = new AdTestSupport.Recorder().listen(AdType.INTERSTITIAL);
        AMActivity ad = loadAndShow(AdType.INTERSTITIAL, recorder);
        ImageView image = AdTestSupport.find(ad.getWindow().getDecorView(), ImageView.class);
        // A non-null drawable means the creative was fetched and set on the image by the time
        // showed arrived.
        assertNotNull(image.getDrawable());

        image.performClick();
        Intent browser = shadowOf(ad).getNextStartedActivity();
        assertEquals(AMBrowser.class.getName(), browser.getComponent().getClassName());
        // The expected URL is built from the server address because AdServer replaces every
        // "{server}" in its replies with that address.
        assertEquals(host.server.getUrl() + "/landing", browser.getStringExtra("extra_url"));
        close(ad);
        // loaded carries no reward for an interstitial, hence "null null"; showed, clicked and
        // closed then follow, each exactly once.
        assertEquals("[loaded null null, showed, clicked, closed]", recorder.events.toString());

        AMSDK.showAd(host.activity, AdType.INTERSTITIAL);
        // Index 4 is the first event after closed: a shown interstitial is used up, so showing it
        // again without a new load fails.
        assertEquals("failed AD_NOT_READY", recorder.events.get(4));
    }

    @Test
    public void rewardedCompletionPostsTheRewardOnlyWithAUserIdentifier() {
        AdTestSupport.Recorder recorder = new AdTestSupport.Recorder().listen(AdType.REWARDED_VIDEO);
        AMSDK.setUserIdentifier(null);
        close(loadAndShow(AdType.REWARDED_VIDEO, recorder));
        // completed carries the same reward as loaded and comes before closed, even with no user
        // identifier set.
        assertEquals("[loaded coins 10, showed, completed coins 10, closed]", recorder.events.toString());

        // The recorder stays subscribed; clearing it makes has() and the event list describe only
        // the second show.
        recorder.events.clear();
        AMSDK.setUserIdentifier("player-7");
        close(loadAndShow(AdType.REWARDED_VIDEO, recorder));
        assertTrue(recorder.has("completed coins 10"));
        // reward posts go out one after another, so a post from the first show would come first
        AdTestSupport.pumpUntil(() -> !host.server.getRewardPosts().isEmpty());
        JsonObject post = host.server.getRewardPosts().get(0);
        assertEquals("demo-app-key", post.get("app_key").getAsString());
        // Post 0 can carry player-7 only if the first show, which had no identifier, posted
        // nothing; that is where the null case is proven.
        assertEquals("player-7", post.get("user_id").getAsString());
    }

    @Test
    public void webBannerShowsAtTheBottomAndOpensFollowedLinks() {
        AdTestSupport.Recorder recorder = new AdTestSupport.Recorder().listen(AdType.BANNER);
        AMSDK.loadAd(host.activity, AdType.BANNER);
        AdTestSupport.pumpUntil(() -> !recorder.events.isEmpty());
        AMSDK.showAd(host.activity, AdType.BANNER);
        // The banner is looked up in the host activity's own window, because showAd adds it to the
        // host's view tree rather than opening a new activity.
        CustomWebView banner = AdTestSupport.find(host.activity.getWindow().getDecorView(), CustomWebView.class);
        // The mask keeps only the vertical bits, so for example BOTTOM combined with
        // CENTER_HORIZONTAL still compares equal to BOTTOM.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        // The creative HTML goes in through loadDataWithBaseURL, not a URL load, and its text must
        // contain "Banner ad".
        assertTrue(shadowOf(banner).getLastLoadDataWithBaseURL().data.contains("Banner ad"));

        WebViewClient client = shadowOf(banner).getWebViewClient();
        // Robolectric's WebView renders nothing, so the page-finished callback is called here by
        // hand before a link is followed.
        client.onPageFinished(banner, "about:blank");
        // Returning true means the client took over the navigation and opened AMBrowser, instead
        // of letting the banner load the link.
        assertTrue(client.shouldOverrideUrlLoading(banner, "https://landing.test/offer"));
        ActivityController<AMBrowser> browser = AdTestSupport.openStarted(AMBrowser.class);
        assertEquals("https://landing.test/offer", shadowOf(
                AdTestSupport.find(browser.get().getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl());
        // There is no closed event, because the banner stays in place after its click.
        assertEquals("[loaded null null, showed, clicked]", recorder.events.toString());

        // the banner is paused while the browser is open, and resumed once it is closed
        assertTrue(shadowOf(banner).wasOnPauseCalled());
        assertFalse(shadowOf(banner).wasOnResumeCalled());
        AdTestSupport.find(browser.get().getWindow().getDecorView(), Button.class).performClick();
        // Robolectric does not run the rest of an activity's lifecycle after finish, so the
        // controller steps it through pause, stop and destroy, after which the banner must have
        // resumed.
        browser.pause().stop().destroy();
        assertTrue(shadowOf(banner).wasOnResumeCalled());
    }
}
