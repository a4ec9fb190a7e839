/*
 * Shows the bitmap held in ImageUtils.b and lets the user share it or go back. Sharing writes the
 * bitmap as a JPEG into a new MediaStore image entry and hands that content URI to a share
 * chooser.
 */
package com.garbetix.lovelocket.ui.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetix.lovelocket.AdsWithAdmobOnly.AllAdsKeyPlace;
import com.garbetix.lovelocket.AdsWithAdmobOnly.CommonAds;
import com.garbetix.lovelocket.R;
import com.garbetix.lovelocket.utils.ImageUtils;

import java.io.OutputStream;

public class SaveActivity extends AppCompatActivity {
    Bitmap bitmap;
    Bitmap SaveBitmap;
    ImageView iv_back;
    ImageView iv;
    ImageView shar;

  @Override
      protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        AllAdsKeyPlace.LoadInterstitialAds(SaveActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(SaveActivity.this);

        // Unlike MyimageActivity, the native ad call is not wrapped in a try, so an exception
        // there ends onCreate.
        RelativeLayout frameLayout = findViewById(R.id.adViewContainer);
        CommonAds.NativeAdd(SaveActivity.this, frameLayout);

        iv = findViewById(R.id.iv_img);
        shar = findViewById(R.id.share);

      // Nothing is decoded here; the screen shows whatever bitmap ImageUtils.b holds when the
      // activity is created.
      bitmap = ImageUtils.b;
        iv.setImageBitmap(bitmap);
        iv_back = findViewById(R.id.backpress);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
      }


    private void share() {
        // The bitmap is the one shown on screen at onCreate, so changes made to ImageUtils.b
        // afterwards are not shared.
        SaveBitmap = bitmap;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert creates an empty image row and returns its content URI, or null, which the catch
        // below handles before any delete.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream outstream = getContentResolver().openOutputStream(uri)) {
            // Quality 100 is the top of the 0 to 100 JPEG scale. try-with-resources closes the
            // stream before the URI is shared, so the file is complete.
            SaveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
        } catch (Exception e) {
            // A failed write drops its media store row and says so; the chooser does not open.
            System.err.println(e.toString());
            if (uri != null) {
                getContentResolver().delete(uri, null, null);
            }
            Toast.makeText(this, "Image Share Failed", Toast.LENGTH_SHORT).show();
            return;
        }

        // The chooser only opens after a successful write, so the URI it receives always points at
        // a stored JPEG.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share Image"));
    }
}
