/*
 * Banner side of BaseAd. It registers itself as the loading listener of its ad holder, so the
 * adapter that the holder picks is passed to loadAdFromPartnerSdk, and that method has the
 * BannerAdapter build its view at the fixed size. show needs a loaded adapter and then attaches
 * that view over the activity's content.
 */
package com.braleno.sdk.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.braleno.sdk.AMBannerSize;
import com.braleno.sdk.adapters.AdRequest;
import com.braleno.sdk.adapters.AdResult;
import com.braleno.sdk.adapters.BannerAdapter;
import com.braleno.sdk.exceptions.AdNotReadyException;
import com.braleno.sdk.listeners.SdkAdLoadingInterface;
import com.braleno.sdk.models.AdType;

/**
 * A banner, shown at the bottom of the activity.
 */
public class BannerAd extends BaseAd implements SdkAdLoadingInterface {
    private final AMBannerSize size;

    public BannerAd(AMBannerSize size) {
        super(AdType.BANNER, new AdRequest(AdType.BANNER));
        this.size = size;
        getAdHolder().setListener(this);
    }

    @Override
    protected AdResult getAd() {
        // A missing holder gives null here rather than an exception.
        return getAdHolder() == null ? null : getAdHolder().getAdapter();
    }

    @Override
    public void loadAdFromPartnerSdk(AdResult adapter, Activity activity) {
        ((BannerAdapter) adapter).load(activity, size);
    }

    @Override
    public void show(Activity activity) {
        AdResult ad = getAd();
        // An ad that is not loaded reaches the listener as AdNotReadyException through
        // notifyOfFail; nothing is thrown.
        if (ad == null || !ad.isLoaded()) {
            notifyOfFail(new AdNotReadyException());
            return;
        }
        View view = ((BannerAdapter) ad).getView();
        // Example: at density 2.0 the 320 by 50 dp banner is added as 640 by 100 pixels, anchored
        // at the bottom centre. The int cast drops any fraction.
        float density = activity.getResources().getDisplayMetrics().density;
        activity.addContentView(view, new FrameLayout.LayoutParams((int) (size.width * density),
                (int) (size.height * density), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }
}
