package com.garbetix.lovelocket.Exit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garbetix.lovelocket.R;

import java.util.List;

/**
 * The in-house promo shown in ad containers while CommonArray holds the feed's apps: a large one
 * listing them all and a banner-sized one with the first.
 */
public class NativeAdsDesign {

    public View NativeAdsDesigns(Context context) {
        return design(context, R.string.promo_title, CommonArray.allApps());
    }

    public View NativeBannerAdsDesign(Context context) {
        List<MoreAppData> apps = CommonArray.allApps();
        return design(context, 0, apps.subList(0, Math.min(1, apps.size())));
    }

    /**
     * The promo layout with the title (none for 0) and a row for each app; a tap on a row opens
     * that app's store page, or says that there is no store to open it.
     */
    static View design(final Context context, int title, List<MoreAppData> apps) {
        View design = LayoutInflater.from(context).inflate(R.layout.exit_promo_design, null);
        design.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView titleView = design.findViewById(R.id.tv_promo_title);
        if (title == 0) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        LinearLayout appList = design.findViewById(R.id.ll_apps);
        for (final MoreAppData app : apps) {
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.exit_app_row, appList, false);
            row.setText(app.app_name);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.package_name)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, R.string.no_app_store, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            appList.addView(row);
        }
        return design;
    }
}
