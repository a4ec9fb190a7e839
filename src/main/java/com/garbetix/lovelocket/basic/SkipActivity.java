/*
 * Shows the skip screen that follows the splash. It loads the shared interstitial, then adds the
 * view from Skip02DesignView to LL_NativeAds. The view's skip callback moves on to StartActivity
 * through ShowInterstitialAds1. When all three CommonArray lists are empty, it goes straight to
 * StartActivity and finishes. Back closes every activity in the task rather than returning to the
 * splash.
 */
package com.garbetix.lovelocket.basic;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetix.lovelocket.AdsWithAdmobOnly.AllAdsKeyPlace;
import com.garbetix.lovelocket.Exit.CommonArray;
import com.garbetix.lovelocket.Exit.Skip02DesignView;
import com.garbetix.lovelocket.R;

public class SkipActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);
        try {
            /// create Design
            LinearLayout content_layer=findViewById(R.id.LL_NativeAds);
            /// Admob Ads Process

            AllAdsKeyPlace.LoadInterstitialAds(SkipActivity.this);

            // Only when every promotion list is empty is the design skipped; then no interstitial
            // is shown on the way to StartActivity.
            if (CommonArray.Cross_platform_data.size()==0&&CommonArray.allHotAppDataBens.size()==0&&CommonArray.Accountwise_App.size()==0){
                Log.e("TAG", "onCreate: " );
                startActivity(new Intent(SkipActivity.this,StartActivity.class));
                finish();
            }else {
                Skip02DesignView skipDesignView=new Skip02DesignView();

                content_layer.addView(skipDesignView.SkipDesignInit(this));

                // The listener is attached after the view is added; the design view calls it when
                // its skip control is pressed.
                skipDesignView.setOnSkipClickListener(new Skip02DesignView.OnSkipListener() {
                    @Override
                    public void onClick() {
                        AllAdsKeyPlace.ShowInterstitialAds1(SkipActivity.this, StartActivity.class,"True");
                    }
                });
            }

        }catch (Exception e){
            Log.e("skip", "onCreate:error "+e.getMessage() );

        }
    }

    public void onBackPressed()
    {

        // finishAffinity closes this activity and those below it in the same task, so back exits
        // the app from here.
        finishAffinity();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
