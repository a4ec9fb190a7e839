/*
 * Builds the dialog and starts a native ad request in the same step. The constructor inflates the
 * layout and shows any ad already stored in the static field. It wires the close button and then
 * asks for a fresh ad. A successful load replaces the stored ad, so the next dialog built can show
 * it at once. The listener fields are read only when a callback runs, so listeners set right after
 * construction still hear about results that arrive later.
 */
package com.garbetix.lovelocket.AdsWithAdmobOnly;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.garbetix.lovelocket.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * A full-screen dialog that shows a native ad as an interstitial. It asks for the ad as soon as
 * it is made, shown or not, and reports the outcome through OnAdsListener; a loaded ad is kept in
 * unifiedNativeAd with AllAdsKeyPlace.NativeAddLoaded1 = 1 for the next show.
 */
public class AdmobInterstitalNativeAdsInterstitialAds extends Dialog {
    /**
     * Static, so it outlives this dialog and is shared by every instance.
     */
    public static UnifiedNativeAd unifiedNativeAd;

    private OnAdsListener onAdsListener;
    private OnCloseListener onCloseListener;
    private final TemplateView templateView;

    public AdmobInterstitalNativeAdsInterstitialAds(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.ads_am_dialog_native_interstitial);
        templateView = findViewById(R.id.native_interstitial_template);
        // The flag is set to 1 only together with unifiedNativeAd in the load callback, so a null
        // ad is not handed to the view here.
        if (AllAdsKeyPlace.NativeAddLoaded1 == 1) {
            templateView.setNativeAd(unifiedNativeAd);
        }
        // The button only calls the listener and never dismisses the dialog, so the listener must
        // close it.
        findViewById(R.id.native_interstitial_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseListener != null) {
                    onCloseListener.onAdsCloseClick();
                }
            }
        });

        AdLoader.Builder builder = new AdLoader.Builder(context, AllAdsKeyPlace.AM_NATIVE_BIG_HOME);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // The ad is stored before the flag is raised, so any reader that sees 1 also finds
                // the ad.
                unifiedNativeAd = ad;
                AllAdsKeyPlace.NativeAddLoaded1 = 1;
                templateView.setNativeAd(ad);
                if (onAdsListener != null) {
                    onAdsListener.onAddLoadedListener();
                }
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The error code is dropped; listeners learn only that the load failed.
                if (onAdsListener != null) {
                    onAdsListener.onAddErrorListener();
                }
            }
        }).build().loadAd(new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceID).build());
    }

    public void setAnimationEnable(boolean enable) {
        // 0 means no window animation at all.
        getWindow().setWindowAnimations(enable ? android.R.style.Animation_Dialog : 0);
    }

    public void setOnAdsListener(OnAdsListener onAdsListener) {
        this.onAdsListener = onAdsListener;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public interface OnAdsListener {
        void onAddLoadedListener();

        void onAddErrorListener();
    }

    public interface OnCloseListener {
        void onAdsCloseClick();
    }
}
