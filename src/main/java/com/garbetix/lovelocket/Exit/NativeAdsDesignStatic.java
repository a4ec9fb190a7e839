package com.garbetix.lovelocket.Exit;

import android.content.Context;
import android.view.View;

import com.garbetix.lovelocket.R;

import java.util.Collections;
import java.util.List;

/**
 * The promo for ad containers when there is no feed data: the same two sizes as NativeAdsDesign,
 * showing this app itself.
 */
public class NativeAdsDesignStatic {

    public View NativeAdsDesigns(Context context) {
        return NativeAdsDesign.design(context, R.string.promo_title, thisApp(context));
    }

    public View NativeBannerAdsDesign(Context context) {
        return NativeAdsDesign.design(context, 0, thisApp(context));
    }

    private static List<MoreAppData> thisApp(Context context) {
        return Collections.singletonList(new MoreAppData(context.getString(R.string.app_name), context.getPackageName()));
    }
}
