package com.garbetix.lovelocket.AdsWithAdmobOnly;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * The ad settings (AdMob's published test ids: no ad unit of this app is live) and the one entry
 * point every screen uses for interstitials, which hands on to AllInterstitialAdPriority0.
 */
public class AllAdsKeyPlace {
    public static String AM_AppID = "ca-app-pub-3940256099942544~3347511713";
    public static String AM_INTERTITIAL = "ca-app-pub-3940256099942544/1033173712";
    public static String AM_NATIVE_BIG_HOME = "ca-app-pub-3940256099942544/2247696110";
    public static String AM_BANNER_ON_HOME = "ca-app-pub-3940256099942544/6300978111";
    public static String AdaptiveBanner = "ca-app-pub-3940256099942544/9214589741";
    public static String TestDeviceID = "B3EEABB8EE11C2BE770B684D95219ECB";

    /**
     * 1 once AdmobInterstitalNativeAdsInterstitialAds holds a loaded native ad, 0 after it was
     * shown and destroyed.
     */
    public static int NativeAddLoaded1 = 0;

    public static void StartAppSDKInit(Context context) {
        MobileAds.initialize(context, AM_AppID);
    }

    public static void LoadInterstitialAds(Context context) {
        AllInterstitialAdPriority0.LoadInterstitialAd(context, "false");
    }

    /**
     * Opens destination after an ad attempt; the source activity finishes when finishTag is
     * "true".
     */
    public static void ShowInterstitialAds1(Activity activity, Class destination, String finishTag) {
        AllInterstitialAdPriority0.ChangeActivityWithAds(activity, destination, finishTag);
    }

    public static void ShowInterstitialAdsOnCreate(Context context) {
        AllInterstitialAdPriority0.ShowAdsOnCreate(context);
    }
}
