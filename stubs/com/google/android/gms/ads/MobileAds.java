/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves.
 * An ad service is not rebuilt: this stand-in serves no ad. See README, "Stand-ins".
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** The stand-in has no service to start. */
    public static void initialize(Context context, String applicationId) {
    }
}
