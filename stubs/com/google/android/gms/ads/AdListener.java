/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves.
 * An ad service is not rebuilt: this stand-in serves no ad. See README, "Stand-ins".
 */
package com.google.android.gms.ads;

/** Receives the outcome of an ad request; every method does nothing unless overridden. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
