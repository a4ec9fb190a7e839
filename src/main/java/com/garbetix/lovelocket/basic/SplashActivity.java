/*
 * Runs the launch sequence. onCreate initialises the ad SDK and starts MoreAppDownloadService,
 * which fills the promotion data used by later screens. After 4 seconds it builds and loads its
 * own interstitial. A loaded ad triggers callHome, which waits another 4 seconds, then shows the
 * ad or moves on. Closing the ad, or failing to load it, calls callHome1. callHome1 loads the
 * shared interstitial for later screens, opens SkipActivity and finishes.
 */
package com.garbetix.lovelocket.basic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetix.lovelocket.AdsWithAdmobOnly.AllAdsKeyPlace;
import com.garbetix.lovelocket.Exit.MoreAppDownloadService;
import com.garbetix.lovelocket.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends AppCompatActivity {

    /**
     * Stays null until displayAdMobInAd runs 4 seconds after onCreate. It is also null if
     * construction there fails, which callHome checks for.
     */
    private InterstitialAd AMInterstitial;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_splash);

            /// Admob Ads Process

            AllAdsKeyPlace.StartAppSDKInit(this);

        // Start the more-apps download service
        startService(new Intent(this, MoreAppDownloadService.class));

        // Load the interstitial after a delay
        new Handler().postDelayed(new Runnable(){
            public void run() {
                displayAdMobInAd();
            }
        }, 4000);

        }

    /**
     * Called from onAdLoaded. The earliest the ad can appear is about 8 seconds after launch: 4 s
     * before the request, plus load time, plus this 4 s.
     */
    public void callHome() {
        // Show the loaded interstitial after a delay, otherwise continue
        new Handler().postDelayed(new Runnable(){
            public void run() {

                // If the ad is no longer ready after the wait, the flow still continues instead of
                // leaving the splash on screen.
                if (AMInterstitial != null && AMInterstitial.isLoaded()) {
                    AMInterstitial.show();
                } else {
                    callHome1();
                }
            }
        }, 4000);
    }
    /**
     * Reached from onAdClosed, onAdFailedToLoad, or callHome when no ad is ready. Each path leaves
     * the splash for SkipActivity, and finish keeps back from returning here.
     */
    public void callHome1() {

        /// Admob Ads Process

        AllAdsKeyPlace.LoadInterstitialAds(SplashActivity.this);


        startActivity(new Intent(SplashActivity.this, SkipActivity.class));
        finish();
    }



    private void displayAdMobInAd() {
        try {
            AMInterstitial = new InterstitialAd(this);
            AMInterstitial.setAdUnitId(AllAdsKeyPlace.AM_INTERTITIAL);
        } catch (NullPointerException nll) {
            nll.printStackTrace();
        } catch (Exception nll) {
            nll.printStackTrace();
        }
        // The request marks AllAdsKeyPlace.TestDeviceID as a test device, so that device gets test
        // ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceID).build();
        try {
            AMInterstitial.loadAd(adRequest);
            // The listener is set in the same try block as loadAd. If AMInterstitial is still
            // null, both are skipped together and no callback ever fires.
            AMInterstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    callHome1();
                }

                // A failed load goes straight to callHome1, so a missing ad does not hold up the
                // launch beyond the first 4 seconds and the request time.
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e("TAG", "CALL-> 10");
                    callHome1();
                }

                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                public void onAdLoaded() {
                    super.onAdLoaded();
                    callHome();
                    Log.e("TAG", "CALL-> 9");
                }

                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    }
