/*
 * Sends the init request and, on a parsed reply with no error and at least one partner, updates
 * the stored GDPR consent, starts each SDK-type partner once, and merges every partner's placement
 * ad types into a shared list. The request body is built from the activity's application context.
 * onResult runs on the background thread after the request. Partners that support async init go to
 * AdapterFactory.initPartnerAsync, and the others are posted to the main thread. The adTypes list
 * is replaced with a new list under the task lock rather than changed in place.
 */
package com.braleno.sdk.net;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.braleno.sdk.AMSDK;
import com.braleno.sdk.adapters.AdapterFactory;
import com.braleno.sdk.adapters.PartnerInitTask;
import com.braleno.sdk.models.AdType;
import com.braleno.sdk.models.InitResponse;
import com.braleno.sdk.models.Integration;
import com.braleno.sdk.models.PartnerNetwork;
import com.braleno.sdk.utils.DeviceUtils;
import com.braleno.sdk.utils.Logger;
import com.braleno.sdk.utils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Asynchronous executor of initialization request to the server
 * <br>
 * Will fire initialization for required partner networks after server response
 *
 */
public class InitTask extends HttpTask<InitResponse> {
    private final WeakReference<Activity> activityRef;
    /**
     * Starts empty. onResult replaces it after each partner with a fresh list holding the earlier
     * types plus any new ones.
     */
    private List<AdType> adTypes=new ArrayList<>();

    public InitTask(Activity activity) {

        super(InitResponse.responseClass());
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void setCallback(ResultCallback<InitResponse> callback) {
        super.setCallback(callback);
    }

    @Override
    protected String getBody() {
        return RequestFactory.buildInitRequest(activityRef.get().getApplicationContext());
    }

    @Override
    protected void onResult(@Nullable AdResponseCallback<InitResponse> result) {
        // Nothing happens on a null result, a reported error, a null body, or a missing or empty
        // partners array.
        if(result != null && result.error == null) {
            InitResponse initData = result.value;
            if (initData != null && initData.partners != null && initData.partners.length >= 1) {
                final Activity activity = activityRef.get();
                // Networks already started as SDK partners. A later entry mapping to one of them
                // is skipped entirely, placements included.
                List<PartnerNetwork> initializedPartners = new ArrayList<>();
                try {
                    //(re)save GDPR data
                    //if consent is still UNKNOWN we should check the flag and change consent accordingly
                    AMSDK.GdprConsent gdpr = AMSDK.getGdprConsent(activity);
                    // Only an UNKNOWN or NOT_REQUIRED stored consent is recomputed: gdprRequired
                    // true gives UNKNOWN, and false gives NOT_REQUIRED. Any other stored value is
                    // kept.
                    if(gdpr == AMSDK.GdprConsent.UNKNOWN || gdpr == AMSDK.GdprConsent.NOT_REQUIRED) {
                        gdpr = initData.gdprRequired?AMSDK.GdprConsent.UNKNOWN : AMSDK.GdprConsent.NOT_REQUIRED;
                        AMSDK.setGdprConsent(activity, gdpr);
                    }

                    // Acts only on failures, by logging them. It is handed to async inits and
                    // called directly for bad entries.
                    PartnerInitTask.InitListener initCallback = new PartnerInitTask.InitListener() {
                        @Override
                        public void onPartnerInitialized(InitResponse.PartnerInitInfo partner) {
                        }

                        @Override
                        public void onPartnerInitFailed(InitResponse.PartnerInitInfo partner, Throwable error) {
                            Logger.logException(tag, "Error initializing "+
                                    (partner!=null?partner.name:"NULL"), error);
                        }
                    };

                    // Read once and passed unchanged to every partner init in the loop.
                    final boolean gdprConsent = DeviceUtils.hasGdprConsent(activity);

                    for (final InitResponse.PartnerInitInfo partner : initData.partners) {
                        // A null entry or name counts as a failure for that entry only, and the
                        // loop goes on.
                        if (partner==null||partner.name==null) {//odd server response.
                            initCallback.onPartnerInitFailed(partner, new NullPointerException());
                            continue;
                        }
                        PartnerNetwork network = PartnerNetwork.fromName(partner.name);
                        if(initializedPartners.contains(network)) continue;

                        //First initialize partner SDK if needed
                        if (partner.initType == Integration.Type.SDK) {
                            // Without an adapter the entry is reported as failed, and its
                            // placements are not merged either.
                            if (network.adapter == null) {//need network adapter
                                initCallback.onPartnerInitFailed(partner, new NullPointerException("Network base adapter not found"));
                                continue;
                            }

                            if (network.adapter.getConfig().supportsAsyncInit) {//might be init-ed at other thread safely
                                Logger.debug(tag, "Initializing " + partner.name + " async");
                                //init partner at asynchronous thread
                                AdapterFactory.initPartnerAsync(activity, partner, gdprConsent, initCallback);
                            } else {//init on main thread
                                // Posted, not run here, so this thread does not wait for it. This
                                // path gets no initCallback, so its failures are not reported
                                // through it.
                                ThreadUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Logger.debug(tag, "Initializing " + partner.name + " sync");
                                        AdapterFactory.initPartner(activity, partner, gdprConsent);
                                    }
                                });
                            }
                            // Recorded right after dispatch, before the init finishes, so a
                            // duplicate entry is skipped even while the first init is still
                            // running.
                            initializedPartners.add(network);
                        }

                        //now let's not forget about new ad formats received
                        List<AdType> adTypes = new ArrayList<>(getAdTypes());
                        // Example: with types [A] and placements [A, null, B], the result is [A,
                        // B], and the null placement is logged.
                        for (InitResponse.Placement placement : partner.placements) {
                            if(placement == null || placement.adType == null) {
                                Logger.error(tag, partner.name + " has no ad format or unknown format name");
                                continue;
                            }
                            //skip duplicates
                            if(!adTypes.contains(placement.adType)) {
                                adTypes.add(placement.adType);
                            }
                        }
                        // The copy replaces the field under the lock, so a reader holding the
                        // earlier list does not see it change.
                        this.setAdTypes(adTypes);
                    }
                } catch (Throwable t) {
                    // Any exception stops the remaining partners. Inits already dispatched keep
                    // running.
                    Logger.logException("Error finishing initialization",t.getMessage(),t);
                }

            }
        }
    }

    public synchronized List<AdType> getAdTypes() {
        return adTypes;
    }

    public synchronized void setAdTypes(List<AdType> adTypes) {
        this.adTypes = adTypes;
    }
}
