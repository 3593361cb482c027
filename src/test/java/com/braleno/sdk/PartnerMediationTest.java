/*
 * Checks how AMSDK starts the partner networks listed for this key and routes loads, shows and
 * consent to them through PartnerSdk. PartnerSdk keeps its init counts in static maps for the
 * whole JVM, so setUp records each partner's count before init. It then waits until every count
 * has moved past that baseline, because some partners start off the main thread. showAndClose
 * loads and shows a fullscreen type, then dismisses PartnerSdk's dialog through its Button.
 */
package com.braleno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;

import com.braleno.sdk.adapters.AdapterFactory;
import com.braleno.sdk.models.AdType;
import com.braleno.sdk.models.PartnerNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import partnersdk.PartnerSdk;

/**
 * Partner networks of the app key "partner-app-key", over the partner SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerMediationTest {
    /**
     * These names are the keys PartnerSdk records under, and the app id each is started with is
     * expected to be the name plus "-app".
     */
    private static final String[] PARTNERS = {"admob", "unityads", "applovin"};
    /**
     * The baselines already include inits from earlier tests in the same JVM, so only the increase
     * counts.
     */
    private final int[] initCountsBefore = new int[PARTNERS.length];
    private AdTestSupport host;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < PARTNERS.length; i++) initCountsBefore[i] = PartnerSdk.getInitCount(PARTNERS[i]);
        host = new AdTestSupport();
        host.initAndWait("partner-app-key");
        // admob and applovin start on threads of their own, unityads on the main thread
        AdTestSupport.pumpUntil(() -> {
            // A single partner still at its baseline keeps the wait going.
            for (int i = 0; i < PARTNERS.length; i++) if (PartnerSdk.getInitCount(PARTNERS[i]) == initCountsBefore[i]) return false;
            return true;
        });
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private void showAndClose(AdType type, AdTestSupport.Recorder recorder) {
        AMSDK.loadAd(host.activity, type);
        AdTestSupport.pumpUntil(() -> !recorder.events.isEmpty());
        AMSDK.showAd(host.activity, type);
        AdTestSupport.pumpUntil(() -> recorder.has("showed"));
        // The latest dialog is the fullscreen window that PartnerSdk.show opened for this ad.
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        // The dialog holds only the Close button; its click dismisses the dialog and fires
        // completed, for rewarded ads, then closed, all before it returns.
        AdTestSupport.find(window.getWindow().getDecorView(), Button.class).performClick();
        assertFalse(window.isShowing());
    }

    @Test
    public void initStartsEachKnownPartnerOnceWithItsAppIdAndTheStoredConsent() throws InterruptedException {
        Thread.sleep(300); // room for a repeated init to arrive
        // The sleep gives a repeated init on a background thread time to land, and idling the main
        // looper runs any init posted there, so a duplicate would show in the counts.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < PARTNERS.length; i++) {
            // Exactly one more init than the baseline, so a partner started twice fails here.
            assertEquals(PARTNERS[i], initCountsBefore[i] + 1, PartnerSdk.getInitCount(PARTNERS[i]));
            assertEquals(PARTNERS[i] + "-app", PartnerSdk.getAppId(PARTNERS[i]));
            // Each partner gets the stored consent at init, which is false because nothing in this
            // class sets it before init.
            assertEquals(false, PartnerSdk.getConsent(PARTNERS[i]));
        }
        // A network with no known adapter fails its own init with a logged error, while the listed
        // partners still start.
        assertTrue(ShadowLog.getLogsForTag("InitTask").stream()
                .anyMatch(log -> log.msg.startsWith("Error initializing nosuchnetwork")));
    }

    @Test
    public void partnerInterstitialLoadsFromTheFirstNetworkWithAPlacementAndShowsItsWindow() {
        AdTestSupport.Recorder recorder = new AdTestSupport.Recorder().listen(AdType.INTERSTITIAL);
        showAndClose(AdType.INTERSTITIAL, recorder);
        // An interstitial carries no reward, hence "null null", and it fires no completed event.
        assertEquals("[loaded null null, showed, closed]", recorder.events.toString());
    }

    @Test
    public void partnerRewardedPassesOverBaiduAndCompletesOnClose() {
        AdTestSupport.Recorder recorder = new AdTestSupport.Recorder().listen(AdType.REWARDED_VIDEO);
        showAndClose(AdType.REWARDED_VIDEO, recorder);
        // The reward gems 5 belongs to the entry that loaded after the one passed over, and
        // completed precedes closed as PartnerSdk.show orders them.
        assertEquals("[loaded gems 5, showed, completed gems 5, closed]", recorder.events.toString());
    }

    @Test
    public void partnerBannerLoadsAndShowsItsView() {
        AdTestSupport.Recorder recorder = new AdTestSupport.Recorder().listen(AdType.BANNER);
        AMSDK.loadAd(host.activity, AdType.BANNER);
        AdTestSupport.pumpUntil(() -> !recorder.events.isEmpty());
        AMSDK.showAd(host.activity, AdType.BANNER);
        AdTestSupport.pumpUntil(() -> recorder.has("showed"));
        // PartnerSdk's banner reports shown when it is attached to a window, so showed proves that
        // showAd attached it.
        assertEquals("[loaded null null, showed]", recorder.events.toString());
    }

    @Test
    public void consentSetAfterInitReachesEveryInitializedPartner() {
        AMSDK.setGdprConsent(host.activity, AMSDK.GdprConsent.GRANTED);
        for (String partner : PARTNERS) {
            // PartnerSdk.setConsent stores consent only for initialized networks, so true for
            // every partner also proves that each one was initialized.
            assertEquals(partner, true, PartnerSdk.getConsent(partner));
        }
    }

    @Test
    public void supportedNetworksAreTheFifteenPartnersWithAnAvailableSdk() {
        List<PartnerNetwork> networks = AdapterFactory.getSupportedNetworks();
        assertEquals(15, networks.size());
        // The count covers only the networks whose SDK is present on this test classpath, and
        // UNKNOWN is never one of them.
        assertFalse(networks.contains(PartnerNetwork.UNKNOWN));
    }
}
