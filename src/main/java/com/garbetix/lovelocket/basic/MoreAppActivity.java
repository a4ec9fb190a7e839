/*
 * Shows the same cross-promotion design as BeforeExitActivity, reusing its layout, but as a plain
 * "more apps" page. If all three CommonArray lists are empty, it closes at once and returns to the
 * caller. Back also just closes it, with no dialog and no interstitial.
 */
package com.garbetix.lovelocket.basic;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetix.lovelocket.AdsWithAdmobOnly.AllAdsKeyPlace;
import com.garbetix.lovelocket.Exit.CommonArray;
import com.garbetix.lovelocket.Exit.ExitDesignView;
import com.garbetix.lovelocket.R;

public class MoreAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_exit);
        try {

            LinearLayout content_layer=findViewById(R.id.LL_NativeAds);
            /// Admob Ads Process

            AllAdsKeyPlace.LoadInterstitialAds(MoreAppActivity.this);

            // All three lists must be empty to close; here there is no redirect, so the user lands
            // back on the previous screen.
            if (CommonArray.Cross_platform_data.size()==0&&CommonArray.allHotAppDataBens.size()==0&&CommonArray.Accountwise_App.size()==0){
                Log.e("TAG", "onCreate: " );
                finish();
            }else{
                ExitDesignView exitDesignView=new ExitDesignView();
                content_layer.addView(exitDesignView.SkipDesignInit(this));
            }

        }catch (Exception e){
            Log.e("skip", "onCreate:error "+e.getMessage() );

        }
    }

    /**
     * super is not called; finish gives the same result and leaves the screen with no ad or
     * dialog.
     */
    public void onBackPressed()
    {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
