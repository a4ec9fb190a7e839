package com.garbetix.lovelocket.AdsWithAdmobOnly;

/**
 * Called once an interstitial attempt is over: the ad was closed, or there was none to show.
 */
public interface onInterstitialAdsClose {
    void onAdsClose();
}
