/*
 * Runs two failing inits with an app key the server does not list, and each test builds its own
 * host instead of using a shared setUp. The first starts init without waiting and loads while init
 * runs. The server's 403 must surface as COMUNICATION_ERROR, and later loads must fail with
 * NOT_INIT. The second stops the server before init, so every request fails, and expects a logged
 * retry before init ends unsuccessfully.
 */
package com.braleno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braleno.sdk.models.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * An app key the ad server does not know: its own JVM, since the SDK keeps the first app key.
 */
@RunWith(RobolectricTestRunner.class)
public class UnknownKeyTest {

    @Test
    public void refusedKeyEndsInitUnsuccessfulAndLoadsReportTheFailure() throws Exception {
        AdTestSupport host = new AdTestSupport();
        AdTestSupport.Recorder interstitial = new AdTestSupport.Recorder().listen(AdType.INTERSTITIAL);
        AMSDK.init(host.activity, "unknown-app-key");
        // a load while init is still running goes to the server, which answers with an HTTP error
        AMSDK.loadAd(host.activity, AdType.INTERSTITIAL);
        // Both the end of init and the first event are awaited, since either may come first.
        AdTestSupport.pumpUntil(() -> AMSDK.isInitFinished() && !interstitial.events.isEmpty());
        assertFalse(AMSDK.isInitSuccess());
        assertEquals("[failed COMUNICATION_ERROR]", interstitial.events.toString());

        AMSDK.loadAd(host.activity, AdType.INTERSTITIAL);
        // Nothing is pumped, so after a failed init loadAd must report NOT_INIT at once instead of
        // asking the server.
        assertEquals("[failed COMUNICATION_ERROR, failed NOT_INIT]", interstitial.events.toString());
        host.stop();
    }

    @Test
    public void unreachableServerIsTriedOnceMoreBeforeInitFails() throws Exception {
        AdTestSupport host = new AdTestSupport();
        host.stop();
        host.initAndWait("unknown-app-key");
        assertFalse(AMSDK.isInitSuccess());
        assertTrue(ShadowLog.getLogsForTag("InitTask").stream()
                .anyMatch(log -> log.msg.startsWith("Attempting new retry")));
    }
}
