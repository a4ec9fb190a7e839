/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves.
 * An ad service is not rebuilt: this stand-in serves no ad. See README, "Stand-ins".
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** An ad request. The stand-in answers every request with ERROR_CODE_NO_FILL. */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Reports the stand-in's answer to whatever listener is set when the main looper runs it, so
     * a listener set right after loadAd still hears it.
     */
    static void answerLater(final AdListenerSource source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.listener();
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    interface AdListenerSource {
        AdListener listener();
    }

    /** The stand-in answers every request alike, so what a request holds is not kept. */
    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
