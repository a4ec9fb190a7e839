/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves.
 * An ad service is not rebuilt: this stand-in serves no ad. See README, "Stand-ins".
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** An ad request. The stand-in answers every request with ERROR_CODE_NO_FILL. */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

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

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<>(testDevices));
        }
    }
}
