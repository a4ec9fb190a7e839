/*
 * Sets up two buttons, and each one reaches its screen only through
 * AllAdsKeyPlace.ShowInterstitialAds1, given the target class and "false". The tests show that
 * with "false" the calling screen is not finished.
 */
package com.garbetix.lovelocket.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetix.lovelocket.AdsWithAdmobOnly.AllAdsKeyPlace;
import com.garbetix.lovelocket.R;
import com.garbetix.lovelocket.locketPack.FramesActivity;
import com.garbetix.lovelocket.ui.fragment.GalleryActivity;

/**
 * The screen behind the home's Start button: make a locket (FramesActivity) or look at the saved
 * ones (GalleryActivity).
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Asked for once at creation, before either button can ask for an interstitial to be
        // shown.
        AllAdsKeyPlace.LoadInterstitialAds(MainActivity.this);

        findViewById(R.id.btn_make_locket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "false" keeps MainActivity open under the new screen, so Back comes back here.
                AllAdsKeyPlace.ShowInterstitialAds1(MainActivity.this, FramesActivity.class, "false");
            }
        });

        findViewById(R.id.btn_my_images).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllAdsKeyPlace.ShowInterstitialAds1(MainActivity.this, GalleryActivity.class, "false");
            }
        });
    }
}
