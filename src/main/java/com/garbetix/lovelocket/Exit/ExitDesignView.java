package com.garbetix.lovelocket.Exit;

import android.content.Context;
import android.view.View;

import com.garbetix.lovelocket.R;

/**
 * The exit screen's design: the feed's apps, offered before the app closes.
 */
public class ExitDesignView {

    public View SkipDesignInit(Context context) {
        return NativeAdsDesign.design(context, R.string.exit_title, CommonArray.allApps());
    }
}
