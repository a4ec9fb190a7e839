package com.garbetix.lovelocket.Exit;

import android.content.Context;
import android.view.View;

import com.garbetix.lovelocket.R;

/**
 * The skip screen's design: the feed's apps and a Skip control that calls the OnSkipListener set
 * at the time of the tap.
 */
public class Skip02DesignView {
    private OnSkipListener onSkipListener;

    public View SkipDesignInit(Context context) {
        View design = NativeAdsDesign.design(context, R.string.skip_title, CommonArray.allApps());
        View skip = design.findViewById(R.id.tv_skip);
        skip.setVisibility(View.VISIBLE);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSkipListener != null) {
                    onSkipListener.onClick();
                }
            }
        });
        return design;
    }

    public void setOnSkipClickListener(OnSkipListener onSkipListener) {
        this.onSkipListener = onSkipListener;
    }

    public interface OnSkipListener {
        void onClick();
    }
}
