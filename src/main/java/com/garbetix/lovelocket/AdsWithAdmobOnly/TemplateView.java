package com.garbetix.lovelocket.AdsWithAdmobOnly;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * The frame a native ad is shown in (layout ads_am_activity_native_ads_temp). The ad SDK here is
 * a stand-in that never delivers a native ad, so the frame has nothing to show and keeps neither
 * the ad nor its style.
 */
public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
