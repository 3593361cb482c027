/*
 * Builds the adapter for one mediation network entry and wraps partner SDK initialization and GDPR
 * updates. createAdapter dispatches on the ad type: banners go to createBannerAdapter, and
 * interstitial and rewarded video go to createFullscreenAdapter. Each builder returns an in-house
 * adapter when the integration type is API. Otherwise it maps the network name through
 * PartnerNetwork.fromName to a partner class and returns null for unmatched names, types or OS
 * versions. The other static methods act through each PartnerNetwork's adapter object and log
 * partner failures instead of throwing them.
 */
package com.braleno.sdk.adapters;

import android.app.Activity;
import android.os.Build;

import com.braleno.sdk.adapters.inhouse.InHouseInterstitialAdapter;
import com.braleno.sdk.adapters.inhouse.WebBannerAdapter;
import com.braleno.sdk.models.AdResponse;
import com.braleno.sdk.models.AdType;
import com.braleno.sdk.models.InitResponse;
import com.braleno.sdk.models.Integration;
import com.braleno.sdk.models.PartnerNetwork;
import com.braleno.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class AdapterFactory {
    /**
     * The cast is unchecked, so a wrong T shows up as a ClassCastException at the caller's
     * assignment. A null config fails here on config.adType. Any ad type other than the three
     * listed returns null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createAdapter(final AdResponse.MediationNetwork config) {
        switch (config.adType) {
            case BANNER: {
                return (T) createBannerAdapter(config);
            }
            case INTERSTITIAL:
            case REWARDED_VIDEO: {
                return (T) createFullscreenAdapter(config);
            }
            default:
                return null;
        }
    }

    private static FullscreenAdapter createFullscreenAdapter(final AdResponse.MediationNetwork config) {
        FullscreenAdapter adapter = null;
        if (config == null) return null;
        // An API integration gets the in-house adapter for both interstitial and rewarded,
        // whatever the name.
        if (config.integrationType == Integration.Type.API) {
            adapter = new InHouseInterstitialAdapter(config);
        } else if (config.name != null) {
            // A network value with no case leaves adapter null, and the caller gets null back.
            switch (PartnerNetwork.fromName(config.name)) {
                case FACEBOOK:
                    // Networks with separate classes match only INTERSTITIAL or REWARDED_VIDEO.
                    // When called through createAdapter, one of the two always holds.
                    if (config.adType == AdType.INTERSTITIAL) {
                        adapter = new com.braleno.sdk.mediation.facebook.FacebookInterstitialAdapter(config);
                    } else if (config.adType == AdType.REWARDED_VIDEO) {
                        adapter = new com.braleno.sdk.mediation.facebook.FacebookRewardedAdapter(config);
                    }
                    break;
                case ADMOB:
                    if (config.adType == AdType.INTERSTITIAL) {
                        adapter = new com.braleno.sdk.mediation.admob.AdMobInterstitialAdapter(config);
                    } else if (config.adType == AdType.REWARDED_VIDEO) {
                        adapter = new com.braleno.sdk.mediation.admob.AdMobRewardedAdapter(config);
                    }
                    break;
                case TAPJOY:
                    // A single Tapjoy class serves both fullscreen types; the same holds for the
                    // other one-class networks below.
                    adapter = new com.braleno.sdk.mediation.tapjoy.TapjoyFullscreenAdapter(config);
                    break;
                case IRONSOURCE:
                    if (config.adType == AdType.INTERSTITIAL) {
                        adapter = new com.braleno.sdk.mediation.ironsource.IronSourceInterstitialAdapter(config);
                    } else if (config.adType == AdType.REWARDED_VIDEO) {
                        adapter = new com.braleno.sdk.mediation.ironsource.IronSourceRewardedAdapter(config);
                    }
                    break;
                case APPLOVIN:
                    if (config.adType == AdType.INTERSTITIAL) {
                        adapter = new com.braleno.sdk.mediation.applovin.AppLovinInterstitialAdapter(config);
                    } else if (config.adType == AdType.REWARDED_VIDEO) {
                        adapter = new com.braleno.sdk.mediation.applovin.AppLovinRewardedAdapter(config);
                    }
                    break;
                case STARTAPP:
                    adapter = new com.braleno.sdk.mediation.startapp.StartAppFullscreenAdapter(config);
                    break;
                case BAIDU:
                    // Baidu is offered only below Android 9 (API 28). On newer devices it yields
                    // null, and the network gets no adapter.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        if (config.adType == AdType.INTERSTITIAL) {
                            adapter = new com.braleno.sdk.mediation.baidu.BaiduInterstitialAdapter(config);
                        } else if (config.adType == AdType.REWARDED_VIDEO) {
                            adapter = new com.braleno.sdk.mediation.baidu.BaiduRewardedAdapter(config);
                        }
                    }
                    break;
                case VUNGLE:
                    adapter = new com.braleno.sdk.mediation.vungle.VungleFullscreenAdapter(config);
                    break;
                case ADCOLONY:
                    adapter = new com.braleno.sdk.mediation.adcolony.AdColonyFullscreenAdapter(config);
                    break;
                case MYTARGET:
                    adapter = new com.braleno.sdk.mediation.mytarget.MyTargetFullscreenAdapter(config);
                    break;
                case CHARTBOOST:
                    adapter = new com.braleno.sdk.mediation.chartboost.ChartboostFullscreenAdapter(config);
                    break;
                case MOBVISTA:
                    // The same Android 9 gate applies to Mobvista fullscreen ads.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        if (config.adType == AdType.INTERSTITIAL) {
                            adapter = new com.braleno.sdk.mediation.mobvista.MobvistaInterstitialAdapter(config);
                        } else if (config.adType == AdType.REWARDED_VIDEO) {
                            adapter = new com.braleno.sdk.mediation.mobvista.MobvistaRewardedAdapter(config);
                        }
                    }
                    break;
                case UNITY_ADS:
                    adapter = new com.braleno.sdk.mediation.unityads.UnityAdsFullscreenAdapter(config);
                    break;
                case OGURY:
                    if (config.adType == AdType.INTERSTITIAL) {
                        adapter = new com.braleno.sdk.mediation.ogury.OguryInterstitialAdapter(config);
                    } else if (config.adType == AdType.REWARDED_VIDEO) {
                        adapter = new com.braleno.sdk.mediation.ogury.OguryRewardedAdapter(config);
                    }
                    break;
                case INMOBI:
                    adapter = new com.braleno.sdk.mediation.inmobi.InMobiFullscreenAdapter(config);
                    break;
            }
        }
        return adapter;
    }

    /**
     * Covers fewer networks than the fullscreen builder: Tapjoy, Vungle, AdColony, Chartboost,
     * Unity Ads and Ogury have no banner case and return null.
     */
    private static AdResult createBannerAdapter(final AdResponse.MediationNetwork config) {
        BannerAdapter adapter = null;
        if (config == null) return null;
        if (config.integrationType == Integration.Type.API) {
            adapter = new WebBannerAdapter(config);
        } else if (config.name != null) {
            switch (PartnerNetwork.fromName(config.name)) {
                case FACEBOOK:
                    adapter = new com.braleno.sdk.mediation.facebook.FacebookBannerAdapter(config);
                    break;
                case APPLOVIN:
                    adapter = new com.braleno.sdk.mediation.applovin.AppLovinBannerAdapter(config);
                    break;
                case ADMOB:
                    adapter = new com.braleno.sdk.mediation.admob.AdMobBannerAdapter(config);
                    break;
                case IRONSOURCE:
                    adapter = new com.braleno.sdk.mediation.ironsource.IronSourceBannerAdapter(config);
                    break;
                case MYTARGET:
                    adapter = new com.braleno.sdk.mediation.mytarget.MyTargetBannerAdapter(config);
                    break;
                case MOBVISTA:
                    // Banner adapters for Mobvista and Baidu are also limited to devices below
                    // Android 9.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        adapter = new com.braleno.sdk.mediation.mobvista.MobvistaBannerAdapter(config);
                    }
                    break;
                case BAIDU:
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        adapter = new com.braleno.sdk.mediation.baidu.BaiduBannerAdapter(config);
                    }
                    break;
                case INMOBI:
                    adapter = new com.braleno.sdk.mediation.inmobi.InMobiBannerAdapter(config);
                    break;
                case STARTAPP:
                    adapter = new com.braleno.sdk.mediation.startapp.StartAppBannerAdapter(config);
                    break;
            }
        }
        return adapter;
    }

    public static List<PartnerNetwork> getSupportedNetworks() {
        // The 14 is only the starting capacity; the list grows if more networks qualify.
        final List<PartnerNetwork> networks = new ArrayList<>(14);
        for (PartnerNetwork nw : PartnerNetwork.values()) {
            if (nw != PartnerNetwork.UNKNOWN) {
                try {
                    // A network is listed only if its adapter reports status.available. Any
                    // Throwable, such as a null adapter or config, drops that network without
                    // stopping the loop.
                    if (nw.adapter.getConfig().status.available) {
                        networks.add(nw);
                    }
                } catch (Throwable throwable) {
                    // networks whose adapter cannot be queried are left out
                }
            }
        }
        return networks;
    }

    /**
     * Returns as soon as the task is started; the outcome reaches the caller only through the
     * listener.
     */
    public static void initPartnerAsync(final Activity activity, final InitResponse.PartnerInitInfo config, final boolean gdpr, final PartnerInitTask.InitListener listener) {
        final PartnerInitTask initTask = new PartnerInitTask(activity, config, gdpr);
        initTask.setListener(listener);
        initTask.start();
    }

    /**
     * Returns true only when initialize returns without throwing. Any failure, including a null
     * config or name, is logged and gives false.
     */
    public static boolean initPartner(final Activity activity, final InitResponse.PartnerInitInfo config, final boolean gdpr) {
        boolean initialized = false;
        try {
            PartnerNetwork.fromName(config.name).adapter.initialize(activity, config, gdpr);
            initialized = true;
        } catch (Throwable t) {
            Logger.error(AdapterFactory.class.getSimpleName(), "Error initializing partner SDK", t);
        }
        return initialized;
    }

    public static void updateGdprForPartner(final Activity activity, final InitResponse.PartnerInitInfo config, final boolean value) {
        try {
            // A missing adapter is turned into an exception so it is logged the same way as the
            // other failures.
            final PartnerAdapter sdk = PartnerNetwork.fromName(config.name).adapter;
            if (sdk != null) {
                sdk.updateGdpr(activity, config, value);
            } else {
                throw new NullPointerException("No base adapter found for " + config.name);
            }
        } catch (Throwable t) {
            Logger.error(AdapterFactory.class.getSimpleName(), "Error Updating GDPR value for " + config.name, t);
        }
    }

    public static void updateGdprForPartners(final Activity activity, final InitResponse.PartnerInitInfo configs[], final boolean value) {
        // Each config is updated on its own: a failing partner is logged and the loop continues. A
        // null array itself still throws.
        for (InitResponse.PartnerInitInfo config : configs) {
            updateGdprForPartner(activity, config, value);
        }
    }
}
