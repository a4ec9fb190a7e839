/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves.
 * An ad service is not rebuilt: this stand-in serves no ad. See README, "Stand-ins".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner view that never loads: loadAd ends in onAdFailedToLoad. */
public class AdView extends View implements AdRequest.AdListenerSource {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /** No banner is ever shown, so its size and ad unit are not kept. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public AdListener listener() {
        return adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.answerLater(this);
    }
}
