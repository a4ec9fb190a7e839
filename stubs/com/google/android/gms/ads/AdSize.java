/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves.
 * An ad service is not rebuilt: this stand-in serves no ad. See README, "Stand-ins".
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in dp; no banner is ever shown, so the stand-in keeps no measures. */
public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    public AdSize(int width, int height) {
    }

    /** An anchored banner as wide as asked and a fixed 50 dp high. */
    public static AdSize getLandscapeAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
