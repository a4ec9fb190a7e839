/*
 * Serves as the home screen. It loads the shared interstitial and native ads, then wires four
 * buttons. Start and more open MainActivity and MoreAppActivity through ShowInterstitialAds1.
 * Share sends a text recommendation through a chooser. Rate opens the store page. Back shows a
 * full-screen, non-cancelable exit dialog with a native ad. Yes there goes to BeforeExitActivity
 * through an interstitial; No dismisses the dialog and calls NativeAddForDialog again.
 */
package com.garbetix.lovelocket.basic;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garbetix.lovelocket.AdsWithAdmobOnly.AllAdsKeyPlace;
import com.garbetix.lovelocket.AdsWithAdmobOnly.CommonAds;
import com.garbetix.lovelocket.R;
import com.garbetix.lovelocket.ui.MainActivity;

public class StartActivity extends Activity {

    ImageView btn_more;
    ImageView btn_share;
    ImageView rltv_btn_strt;
    ImageView btn_rate, img_information;
    RelativeLayout rect;

    Activity home_activity=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The whole setup is in one try. An exception from any step is swallowed, and the buttons
        // after that step stay unwired.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_start);
            home_activity=this;

            //common ads
            AllAdsKeyPlace.LoadInterstitialAds(StartActivity.this);
            rect=findViewById(R.id.rect);
            CommonAds.NativeAdd(this,rect);
            // NativeAddForDialog runs here and again after No. It comes before ShowDialogNativeAdd
            // places an ad in the exit dialog at back press.
            CommonAds.NativeAddForDialog(this);

            PreferenceManager.getDefaultSharedPreferences(StartActivity.this);
            rltv_btn_strt = findViewById(R.id.btn_start);
            btn_more = findViewById(R.id.btn_more);
            btn_rate = findViewById(R.id.btn_rate);
            btn_share = findViewById(R.id.btn_share);

            rltv_btn_strt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AllAdsKeyPlace.ShowInterstitialAds1(StartActivity.this, MainActivity.class,"false");
                }
            });

            btn_share.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Love Photo Collage  ");
                    String sAux = "\nLet me recommend you this application\n\n";
                    // The store link uses a fixed package name, unlike the rate button, which
                    // reads getPackageName.
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.garbetix.lovelocket"
                            + "\n\n";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(sendIntent, "choose one"));


                }
            });

            btn_more.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    AllAdsKeyPlace.ShowInterstitialAds1(StartActivity.this, MoreAppActivity.class,"false");
                }
            });


            btn_rate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String packageName = getPackageName();
                    try {
                        // The market scheme needs a store app. Without one, startActivity throws
                        // ActivityNotFoundException and a toast is shown instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(StartActivity.this, R.string.no_app_store, Toast.LENGTH_SHORT).show();
                    }

                }
            });


        } catch (Exception e) {
            e.toString();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * super is not called, so back never closes this screen directly; only the dialog's Yes and No
     * choices act.
     */
    public void onBackPressed() {
        final Dialog dialog = new Dialog(StartActivity.this);
        dialog.setContentView(R.layout.dialog_exit);
        // Not cancelable, so back and outside taps do nothing while the dialog is up; only llYes
        // or llNo close it.
        dialog.setCancelable(false);
        // The transparent window background lets the full-screen layout draw its own background.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        Window window = dialog.getWindow();
        // The layout size is set after show. Both sides are MATCH_PARENT, so the dialog fills the
        // screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        int screen_width = getWindowManager().getDefaultDisplay().getWidth();

        FrameLayout flAdplaceholder = dialog.findViewById(R.id.MainContainer);
        CommonAds.ShowDialogNativeAdd(StartActivity.this, flAdplaceholder);

        RelativeLayout rlMain = dialog.findViewById(R.id.rlMain);
        TextView txtDetails = dialog.findViewById(R.id.txtDetails);

        RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin is 15% of the screen width in pixels; for a 1080 px wide screen, 15 *
        // 1080 / 100 = 162. Multiplying before the integer division keeps precision: 1080 / 100 *
        // 15 would give 150.
        rlparams.setMargins(0, 15 * screen_width / 100, 0, 0);
        rlparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlMain.setLayoutParams(rlparams);

        RelativeLayout.LayoutParams rlparams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same scaling at 10% gives txtDetails a 108 px top margin on a 1080 px wide screen.
        rlparams2.setMargins(0, 10 * screen_width / 100, 0, 0);
        rlparams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        txtDetails.setLayoutParams(rlparams2);

        LinearLayout llYes = dialog.findViewById(R.id.llYes);
        LinearLayout llNo = dialog.findViewById(R.id.llNo);

        llYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog is dismissed before the interstitial so it does not stay over the
                    // screen. Failures are only printed, leaving this screen in place.
                    dialog.dismiss();
                    AllAdsKeyPlace.ShowInterstitialAds1(StartActivity.this, BeforeExitActivity.class, "true");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        llNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // After dismissing, NativeAddForDialog is called again for the next time back is
                // pressed.
                CommonAds.NativeAddForDialog(StartActivity.this);

            }
        });

    }
}
