/*
 * Shows a cross-promotion screen before the app closes, or skips it. onCreate starts loading the
 * shared interstitial. It then fills the LL_NativeAds container with the view built by
 * ExitDesignView. When all three CommonArray lists are empty, it instead jumps to ActivityThanks
 * and closes itself. Back opens a bottom sheet whose two choices both leave through
 * AllAdsKeyPlace.ShowInterstitialAds1. Any exception in onCreate is only logged, leaving the bare
 * layout on screen.
 */
package com.garbetix.lovelocket.basic;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetix.lovelocket.AdsWithAdmobOnly.AllAdsKeyPlace;
import com.garbetix.lovelocket.Exit.CommonArray;
import com.garbetix.lovelocket.Exit.ExitDesignView;
import com.garbetix.lovelocket.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BeforeExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_exit);
        try {

            LinearLayout content_layer=findViewById(R.id.LL_NativeAds);
            /// Admob Ads Process

            AllAdsKeyPlace.LoadInterstitialAds(BeforeExitActivity.this);

            // The screen is skipped only when every list is empty; one non-empty list is enough to
            // build the exit design.
            if (CommonArray.Cross_platform_data.size()==0&&CommonArray.allHotAppDataBens.size()==0&&CommonArray.Accountwise_App.size()==0){
                Log.e("TAG", "onCreate: " );
                startActivity(new Intent(BeforeExitActivity.this,ActivityThanks.class));
                // Finishing here keeps this empty screen out of the back stack behind
                // ActivityThanks.
                finish();
            }else{
                ExitDesignView exitDesignView=new ExitDesignView();
                content_layer.addView(exitDesignView.SkipDesignInit(this));
            }

        }catch (Exception e){
            // Any failure while building the design is logged under the "skip" tag and the
            // activity stays open with its plain layout.
            Log.e("skip", "onCreate:error "+e.getMessage() );

        }
    }

    /**
     * super is not called, so back never closes this screen directly. YES leads to ActivityThanks
     * and NO back to StartActivity, both through ShowInterstitialAds1 once the sheet is closed.
     */
    public void onBackPressed()
    {
        BottomSheetDialog mBottomSheetDialog= new BottomSheetDialog(this);
        View sheetView= View.inflate(this, R.layout.bottom_dialog,null);

        TextView tv_beforeNO=sheetView.findViewById(R.id.tv_beforeNO);
        TextView tv_beforeYES=sheetView.findViewById(R.id.tv_beforeYES);

        tv_beforeYES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is dismissed first so it is not left over the screen when the
                // interstitial or the next activity appears.
                mBottomSheetDialog.dismiss();
                AllAdsKeyPlace.ShowInterstitialAds1(BeforeExitActivity.this,ActivityThanks.class,"true");
            }
        });

        tv_beforeNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                AllAdsKeyPlace.ShowInterstitialAds1(BeforeExitActivity.this, StartActivity.class,"True");
            }
        });

        // The sheet view gets its parent container only after setContentView, so the
        // BottomSheetBehavior lookup below must come after this call.
        mBottomSheetDialog.setContentView(sheetView);

        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        // The peek height is in pixels; 1000 px opens the sheet tall enough to show both choices
        // without dragging on most screens.
        mBehavior.setPeekHeight(1000);
        mBottomSheetDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
