/*
 * Interstitial and rewarded side of BaseAd. It listens to its ad holder, so the adapter the holder
 * picks is loaded through FullscreenAdapter.load and later shown over the given activity.
 */
package com.braleno.sdk.ad;

import android.app.Activity;

import com.braleno.sdk.adapters.AdRequest;
import com.braleno.sdk.adapters.AdResult;
import com.braleno.sdk.adapters.FullscreenAdapter;
import com.braleno.sdk.exceptions.AdNotReadyException;
import com.braleno.sdk.listeners.SdkAdLoadingInterface;
import com.braleno.sdk.models.AdType;

/**
 * An interstitial or rewarded video ad.
 */
public class FullscreenAd extends BaseAd implements SdkAdLoadingInterface {

    public FullscreenAd(AdType type) {
        super(type, new AdRequest(type));
        getAdHolder().setListener(this);
    }

    @Override
    protected AdResult getAd() {
        return getAdHolder() == null ? null : getAdHolder().getAdapter();
    }

    @Override
    public void loadAdFromPartnerSdk(AdResult adapter, Activity activity) {
        ((FullscreenAdapter) adapter).load(activity);
    }

    @Override
    public void show(Activity activity) {
        AdResult ad = getAd();
        // Showing needs all three: an adapter, its loaded flag and the adapter's own readiness.
        // Any gap is reported as AdNotReadyException instead of being thrown.
        if (ad != null && ad.isLoaded() && ((FullscreenAdapter) ad).isReady()) {
            ((FullscreenAdapter) ad).show(activity);
        } else {
            notifyOfFail(new AdNotReadyException());
        }
    }
}
