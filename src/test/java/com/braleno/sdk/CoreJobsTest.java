/*
 * Checks what AMSDK reports after a successful init, and how loadAd and showAd reach the listeners
 * for each ad type. Each test starts from a new AdTestSupport host whose init has already
 * finished, and stops that host afterwards. Listeners are attached either with AMSDK.setListener
 * or through a Recorder, and the tests compare the Recorder's event strings. Loads finish later,
 * so each test waits on a condition with AdTestSupport.pumpUntil before it asserts.
 */
package com.braleno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braleno.sdk.listeners.OnLoadedListener;
import com.braleno.sdk.models.AdType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Init and the ad waterfall against the stand-in ad server, with the app key "waterfall-app-key".
 */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
    private AdTestSupport host;

    @Before
    public void setUp() throws Exception {
        host = new AdTestSupport();
        // Every test relies on init being finished here, and the first test asserts its outcome
        // without waiting again.
        host.initAndWait("waterfall-app-key");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void initWithKnownKeySucceedsAndStoresTheConsentTheServerImplies() {
        assertTrue(AMSDK.isInitSuccess());
        // The expected consent comes from the init answer, since no test in this class calls
        // setGdprConsent.
        assertEquals(AMSDK.GdprConsent.NOT_REQUIRED, AMSDK.getGdprConsent(host.activity));
    }

    @Test
    public void waterfallPassesOverFailingNetworksUntilOneLoads() {
        AtomicBoolean loaded = new AtomicBoolean();
        // The cast turns the lambda into the single-method OnLoadedListener, so the test learns
        // only that some network loaded, not which one.
        AMSDK.setListener(AdType.INTERSTITIAL, (OnLoadedListener) () -> loaded.set(true));
        AMSDK.loadAd(host.activity, AdType.INTERSTITIAL);
        // The condition turns true only when a network in the interstitial list has loaded; if
        // every network failed, it would stay false.
        AdTestSupport.pumpUntil(loaded::get);

        // the partner entry first in the list has no placement id; the in-house one carries the reward
        AdTestSupport.Recorder rewarded = new AdTestSupport.Recorder().listen(AdType.REWARDED_VIDEO);
        AMSDK.loadAd(host.activity, AdType.REWARDED_VIDEO);
        AdTestSupport.pumpUntil(() -> !rewarded.events.isEmpty());
        // Exactly one event is expected, so the skipped partner entry must not pass its own
        // failure on to the listener.
        assertEquals("[loaded coins 10]", rewarded.events.toString());
    }

    @Test
    public void typeWithNoNetworksFailsWithNoAds() {
        AdTestSupport.Recorder banner = new AdTestSupport.Recorder().listen(AdType.BANNER);
        AMSDK.loadAd(host.activity, AdType.BANNER);
        AdTestSupport.pumpUntil(() -> !banner.events.isEmpty());
        // AdServer answers a type with no networks with status 200 and an empty networks array, so
        // the failure is NO_ADS rather than a communication error.
        assertEquals("[failed NO_ADS]", banner.events.toString());
    }

    @Test
    public void loadBeforeAnyListenerIsDeliveredWhenTheListenerIsSet() {
        // Clearing the listener first means the load has nobody to report to when it finishes.
        AMSDK.setListener(AdType.REWARDED_VIDEO, null);
        AMSDK.loadAd(host.activity, AdType.REWARDED_VIDEO);
        // With no listener set, the finished load is detected through the "is loaded" log line
        // instead.
        AdTestSupport.pumpUntil(() -> ShadowLog.getLogsForTag("FullscreenAd").stream()
                .anyMatch(log -> log.msg.endsWith("is loaded")));

        AdTestSupport.Recorder rewarded = new AdTestSupport.Recorder().listen(AdType.REWARDED_VIDEO);
        // Nothing is pumped after listen, so the stored load must be replayed at once when the
        // listener is set.
        assertEquals("[loaded coins 10]", rewarded.events.toString());
    }

    @Test
    public void showWithoutLoadedAdReportsAdNotReady() {
        AdTestSupport.Recorder banner = new AdTestSupport.Recorder().listen(AdType.BANNER);
        AMSDK.showAd(host.activity, AdType.BANNER);
        // Nothing is pumped here either, so showAd must report AD_NOT_READY before it returns.
        assertEquals("[failed AD_NOT_READY]", banner.events.toString());
    }
}
