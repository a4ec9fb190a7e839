/*
 * Shows a grid of thumbnails decoded from the numbered frame drawables, and on a tap decodes the
 * chosen frame and opens EditorActivity. onCreate builds the screen through setview, which fills
 * the grid with FillFrames before attaching the item click handler, and then loads and shows an
 * interstitial ad. State passes to the editor through DataHelper: the thumbnail list, the selected
 * position and the selected frame bitmap are all written there before the editor starts. The two
 * static Activity fields keep the most recent instance for other classes to reach.
 */
package com.garbetix.lovelocket.locketPack;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.garbetix.lovelocket.AdsWithAdmobOnly.AllAdsKeyPlace;
import com.garbetix.lovelocket.R;
import com.garbetix.lovelocket.locketPack.adapter.FramesAdapter;
import com.garbetix.lovelocket.locketPack.classes.FramesClass;

import java.util.ArrayList;

public class FramesActivity extends AppCompatActivity {

    String TAG = "FramesActivity ::";

    ImageView icn_back;
    TextView txt_actionTitle;
    ActionBar actionBar;
    Typeface font_type;

    ArrayList<FramesClass> array_frames = new ArrayList<>();
    FramesClass frames_data;

    FramesAdapter frames_adapter = null;
    GridView frames_grid;
    /**
     * activity is set in onResume and frames_activity in setview; both point at the latest
     * instance of this screen.
     */
    public static Activity activity;
    public static Activity frames_activity;

    RelativeLayout rel_ad_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setview();
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);

    }

    private void setview() {
        setContentView(R.layout.love_activity_frames);

        frames_activity = this;
        font_type = Typeface.createFromAsset(getAssets(), DataHelper.app_font_path);

        frames_grid = findViewById(R.id.frames_grid);

        icn_back = findViewById(R.id.icn_back);

        icn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Calls the superclass directly, so this class's onBackPressed override and its
                // BackScreen call are skipped.
                FramesActivity.super.onBackPressed();
            }
        });
        FillFrames();

        frames_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                DataHelper.selected_frame_position = position;
                // Grid positions start at 0 but drawable names start at frame_1, so position 0
                // loads frame_1. The full-size bitmap is stored before the editor is started so
                // EditorActivity can read it from DataHelper.
                DataHelper.selected_frame_bitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(DataHelper.frame_prefix + (position + 1), "drawable", getPackageName()));
                EditorScreen();
            }
        });

    }

    public void EditorScreen() {
        startActivity(new Intent(FramesActivity.this, EditorActivity.class));
    }


    /**
     * Clears the list first, so a repeat call rebuilds the thumbnails instead of appending a
     * second set. The loop runs from 1 to total_frames inclusive, matching the drawable names, and
     * each thumbnail is a full decode of its drawable.
     */
    public void FillFrames() {
        array_frames.clear();

        for (int i = 1; i <= DataHelper.total_frames; i++) {

            frames_data = new FramesClass();

            int imageResource = getResources().getIdentifier(DataHelper.frame_prefix + i, "drawable", getPackageName());
            frames_data.thumb = BitmapFactory.decodeResource(getResources(), imageResource);
            array_frames.add(frames_data);
        }

        // Assigns the same list object, not a copy, so a later clear here also empties
        // DataHelper.array_frames.
        DataHelper.array_frames = array_frames;

        frames_adapter = new FramesAdapter(FramesActivity.this, R.layout.love_frames_row, array_frames);

        frames_grid.setAdapter(frames_adapter);

    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Records this instance again on every resume, so the static field follows whichever
            // instance was shown last.
            activity = this;

        } catch (Exception e) {

            e.toString();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        BackScreen();
    }

    private void BackScreen() {
        finish();
    }
}
