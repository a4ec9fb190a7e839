package com.garbetix.lovelocket.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetix.lovelocket.AdsWithAdmobOnly.AllAdsKeyPlace;
import com.garbetix.lovelocket.R;
import com.garbetix.lovelocket.locketPack.DataHelper;
import com.garbetix.lovelocket.utils.ImageUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

/**
 * The saved lockets: every image in the app folder on external storage, where EditorActivity
 * saves, in a grid. A tap opens MyimageActivity on that image; MyimageActivity opens the gallery
 * again when it is left, so this screen closes.
 */
public class GalleryActivity extends AppCompatActivity {

    /** The images shown, oldest first; MyimageActivity pages through the same array. */
    public static File[] listFile = new File[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        AllAdsKeyPlace.LoadInterstitialAds(GalleryActivity.this);

        File folder = new File(Environment.getExternalStorageDirectory(), DataHelper.folder_name);
        File[] images = folder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String name = file.getName().toLowerCase();
                return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".png"));
            }
        });
        listFile = images == null ? new File[0] : images;
        Arrays.sort(listFile);

        GridView grid = findViewById(R.id.gallery_grid);
        grid.setAdapter(new imageAdapter(this));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageUtils.position = position;
                startActivity(new Intent(GalleryActivity.this, MyimageActivity.class));
                finish();
            }
        });
    }
}
