/*
 * Runs one shared AdMob interstitial through static state. LoadInterstitialAd requests an ad.
 * ShowInterstitialAd1 later shows it, or shows a native-ad dialog when
 * AllAdsKeyPlace.NativeAddLoaded1 is 1, or otherwise calls the caller's callback at once. The
 * context, finish tag and callback are static fields that each call overwrites, so a close always
 * reports to the callback stored last. After a close, unless the tag is "Fail", a new ad is
 * requested and the callback fires. The ChangeActivityWithAds helpers use that callback to
 * navigate or finish, and they skip showing while AdmobRequestFlag marks a request in flight.
 */
package com.garbetix.lovelocket.AdsWithAdmobOnly;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.garbetix.lovelocket.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AllInterstitialAdPriority0 {
    /**
     * AdmobLoadedFlag is set when a request starts, not when it completes, so it means a request
     * was made and no show attempt has used it yet. AdmobRequestFlag is cleared once the
     * interstitial loads or the native fallback reports loaded or error.
     */
    public static boolean AdmobLoadedFlag = false, AdmobRequestFlag = false;
    private static Context mContext;
    private static InterstitialAd AMInterstitial1;
    private static String FinishTag = "";
    private static onInterstitialAdsClose adsListener1;

    public static void LoadInterstitialAd(Context mContext, String finishTag) {
        AllInterstitialAdPriority0.mContext = mContext;
        MobileAds.initialize(mContext, AllAdsKeyPlace.AM_AppID);

        // Only ShowInterstitialAd1 clears this flag, so repeated loads before a show are ignored,
        // including the new finishTag they pass.
        if (!AdmobLoadedFlag) {
            Log.e("Ads", "FB Req");
            FinishTag = finishTag;
            AdmobLoadedFlag = true;
            AdmobRequestFlag = true;
            displayAdMobInAd1();
        }
    }

    private static void displayAdMobInAd1() {
        try {
            AMInterstitial1 = new InterstitialAd(mContext);
            AMInterstitial1.setAdUnitId(AllAdsKeyPlace.AM_INTERTITIAL);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceID).build();
        try {
            AMInterstitial1.loadAd(adRequest);
            AMInterstitial1.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                    // A failed interstitial falls over to preparing the native-ad dialog, and
                    // AdmobRequestFlag stays set until that dialog's listener reports.
                    LoadAdMobNativeInterstitialAd1();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // A "Fail" tag suppresses reloading and the close callback
                    if (!FinishTag.equals("Fail")) {
                        // The reload runs before the callback, so a callback that starts another
                        // activity already has the next request in flight. This relies on
                        // adsListener1 having been stored by ShowInterstitialAd1.
                        LoadInterstitialAd(mContext, FinishTag);
                        adsListener1.onAdsClose();
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    AdmobRequestFlag = false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Ignores its context and completes the flow as if an ad had closed; no new request is made on
     * this path.
     */
    private static void OurThemeAd(Context context) {
        adsListener1.onAdsClose();
    }

    public static void ShowInterstitialAd1(final Context mContext, String finishTag, onInterstitialAdsClose onAdsListener) {
        AllInterstitialAdPriority0.mContext = mContext;
        AllInterstitialAdPriority0.adsListener1 = onAdsListener;

        // Example: after LoadInterstitialAd the flag is true. If the ad has arrived it is shown,
        // and the callback waits for onAdClosed. If not, and NativeAddLoaded1 is 1, the native
        // dialog is shown; otherwise the callback runs now. Every branch clears AdmobLoadedFlag,
        // so the next LoadInterstitialAd call issues a fresh request.
        if (AdmobLoadedFlag) {
            try {
                if (AMInterstitial1.isLoaded()) {
                    FinishTag = finishTag;
                    AMInterstitial1.show();
                    AdmobLoadedFlag = false;
                } else {
                    if (AllAdsKeyPlace.NativeAddLoaded1 == 1) {
                        AdmobLoadedFlag = false;
                        FinishTag = finishTag;
                        ShowAdMobNativeInterstitialAd1();
                    } else {
                        AdmobLoadedFlag = false;
                        FinishTag = finishTag;
                        OurThemeAd(AllInterstitialAdPriority0.mContext);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no outstanding request, nothing is shown and the callback runs immediately.
            FinishTag = finishTag;
            OurThemeAd(mContext);

        }
    }

    public static void ChangeActivityWithAds(final Activity SourceActivity, final Class DestinationClass, final String FinisTag) {
        ShowInterstitialAd1(SourceActivity, FinisTag, new onInterstitialAdsClose() {
            @Override
            public void onAdsClose() {
                Intent ChangeActivity = new Intent(SourceActivity, DestinationClass);
                SourceActivity.startActivity(ChangeActivity);

                // Only the exact strings "true", "True" or "TRUE" finish the source; "tRue" or
                // "yes" leave it on the back stack after navigating.
                if (FinisTag.equals("true") || FinisTag.equals("True") || FinisTag.equals("TRUE"))
                    SourceActivity.finish();

            }
        });
    }

    public static void ChangeActivityWithAds(final Activity SourceActivity, String FinisTag) {
        // While a request is still in flight, the activity finishes without trying to show
        // anything.
        if (!AdmobRequestFlag)
            ShowInterstitialAd1(SourceActivity, FinisTag, new onInterstitialAdsClose() {
                @Override
                public void onAdsClose() {
                    SourceActivity.finish();
                }
            });
        else
            SourceActivity.finish();
    }

    /**
     * The tag "false" is not "Fail", so closing the ad still triggers a reload, while the empty
     * callback adds nothing else.
     */
    public static void ShowAdsOnCreate(final Context mContext) {
        if (!AdmobRequestFlag)
            ShowInterstitialAd1(mContext, "false", new onInterstitialAdsClose() {
                @Override
                public void onAdsClose() {

                }
            });
    }

// Admob Native Interstitial Code

    private static void LoadAdMobNativeInterstitialAd1() {

        try {

            // This dialog is never shown; only its listeners are used, to clear AdmobRequestFlag
            // on load or error. ShowAdMobNativeInterstitialAd1 builds a separate dialog to
            // display.
            AdmobInterstitalNativeAdsInterstitialAds nativeAdDialog = new AdmobInterstitalNativeAdsInterstitialAds(mContext, R.style.interstitial_full_screen_theme);
            nativeAdDialog.setCanceledOnTouchOutside(false);
            nativeAdDialog.setAnimationEnable(true);

            nativeAdDialog.setOnAdsListener(new AdmobInterstitalNativeAdsInterstitialAds.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {

                    AdmobRequestFlag = false;

                }

                @Override
                public void onAddErrorListener() {
                    AdmobRequestFlag = false;

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void ShowAdMobNativeInterstitialAd1() {
        try {

            final AdmobInterstitalNativeAdsInterstitialAds nativeAdDialog = new AdmobInterstitalNativeAdsInterstitialAds(mContext, R.style.interstitial_full_screen_theme);
            nativeAdDialog.setCanceledOnTouchOutside(false);
            nativeAdDialog.setAnimationEnable(true);
            nativeAdDialog.setOnAdsListener(new AdmobInterstitalNativeAdsInterstitialAds.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {

                    AdmobRequestFlag = false;

                }

                @Override
                public void onAddErrorListener() {
                    AdmobRequestFlag = false;

                }
            });

            nativeAdDialog.setOnCloseListener(new AdmobInterstitalNativeAdsInterstitialAds.OnCloseListener() {
                @Override
                public void onAdsCloseClick() {

                    // Resetting NativeAddLoaded1 to 0 keeps the next ShowInterstitialAd1 out of
                    // the native branch until it is set to 1 again. The shared static
                    // unifiedNativeAd is destroyed, and any exception from that is caught.
                    nativeAdDialog.dismiss();
                    AllAdsKeyPlace.NativeAddLoaded1 = 0;
                    try {
                        AdmobInterstitalNativeAdsInterstitialAds.unifiedNativeAd.destroy();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    if (!FinishTag.equals("Fail")) {
                        LoadInterstitialAd(mContext, FinishTag);
                        adsListener1.onAdsClose();
                    }
                }
            });

            nativeAdDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    // A back press mirrors the close button. Acting only on ACTION_UP keeps one
                    // press from running this twice, for key-down and key-up.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        nativeAdDialog.dismiss();
                        AllAdsKeyPlace.NativeAddLoaded1 = 0;
                        try {
                            AdmobInterstitalNativeAdsInterstitialAds.unifiedNativeAd.destroy();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        if (!FinishTag.equals("Fail")) {
                            LoadInterstitialAd(mContext, FinishTag);
                            adsListener1.onAdsClose();
                        }
                    }
                    // Returning false leaves the key event unconsumed, so the dialog's default key
                    // handling still runs.
                    return false;
                }
            });

            nativeAdDialog.show();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }


}
