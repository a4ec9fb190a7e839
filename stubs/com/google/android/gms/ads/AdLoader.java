/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves.
 * An ad service is not rebuilt: this stand-in serves no ad. See README, "Stand-ins".
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Loads native ads; the stand-in's requests all end in the listener's onAdFailedToLoad. */
public class AdLoader implements AdRequest.AdListenerSource {
    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public AdListener listener() {
        return adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.answerLater(this);
    }

    public static class Builder {
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        /** No native ad is ever delivered, so its listener is not kept. */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
