/*
 * Shows the images listed in GalleryActivity.listFile in a swipeable pager and lets the user
 * delete or share the one on screen. onCreate decodes each file into its own ImageView, so page N
 * always shows listFile[N], and the pager opens at ImageUtils.position. The delete and share
 * buttons are bound again on every scroll callback, each time to the position it reports, so they
 * act on the file at that index. Back, from the toolbar or the system, returns to GalleryActivity.
 */
package com.garbetix.lovelocket.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.garbetix.lovelocket.AdsWithAdmobOnly.AllAdsKeyPlace;
import com.garbetix.lovelocket.AdsWithAdmobOnly.CommonAds;
import com.garbetix.lovelocket.R;
import com.garbetix.lovelocket.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyimageActivity extends AppCompatActivity {

    ViewPager viewpager12;
    RelativeLayout flEditor;
    Bitmap icon;
    ImageView imageView;
    List<ImageView> images;
    Matrix savedMatrix = new Matrix();
    PointF start = new PointF();
    int mode = DRAG;
    static final int NONE = 5;
    static final int DRAG = 6;
    static final int ZOOM = 7;
    float[] lastEvent = null;
    PointF mid = new PointF();
    float oldDist = 0f;
    Context context;
    String path;
    int index;
    int dili;
    int dilip;
    int idq;
    int position1;
    TextView id1;
    RelativeLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myimage);
        // Ads are loaded and shown before any image work, and a failure to attach the native ad is
        // caught so it cannot stop the pager from being built.
        AllAdsKeyPlace.LoadInterstitialAds(MyimageActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(MyimageActivity.this);

        try {
            frameLayout = findViewById(R.id.adViewContainer);
            CommonAds.NativeAdd(MyimageActivity.this, frameLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }

        imageAdapter imageadapter = new imageAdapter(this);

        images = new ArrayList<ImageView>();
        // The loop uses the index field as its counter, so once onCreate returns that field holds
        // the item count.
        for (index = 0; index < imageadapter.getCount(); index++) {
            imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            images.add(imageView);


            // Files are read by the same index the page gets, which is the mapping the delete and
            // share handlers depend on when they index listFile by page position.
            path = GalleryActivity.listFile[index].toString();

            BitmapFactory.Options options12 = new BitmapFactory.Options();
            // Default options decode the file at full size; if it cannot be decoded, decodeFile
            // returns null and the page stays blank.
            Bitmap image = BitmapFactory.decodeFile(path, options12);
            imageView.setImageBitmap(image);


        }

        ImagePagerAdapter imgp = new ImagePagerAdapter(images);

        viewpager12 = findViewById(R.id.pager);
        viewpager12.setAdapter(imgp);
        // The starting page comes from the shared ImageUtils.position, so a value of 3 opens on
        // listFile[3].
        viewpager12.setCurrentItem(ImageUtils.position);

        viewpager12.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Rebinding here means that after a swipe to page 2, a tap deletes or shares
                // listFile[2].
                ImageView img = findViewById(R.id.deleteImageview);
                img.setOnClickListener(new View.OnClickListener() {

                    // The File is fixed when this listener is created, not when the button is
                    // tapped.
                    File fdelete = new File(GalleryActivity.listFile[position].toString());

                    @Override
                    public void onClick(View v) {
                        if (fdelete.exists()) {

                            // The media scan broadcast makes the system media index drop the
                            // deleted file.
                            fdelete.delete();
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(fdelete);
                            mediaScanIntent.setData(contentUri);
                            sendBroadcast(mediaScanIntent);
                            // GalleryActivity is reopened and this screen finished, so pages tied
                            // to old listFile indexes are not shown again.
                            Intent i = new Intent(MyimageActivity.this, GalleryActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }
                });

                ImageView img1 = findViewById(R.id.shareimg);
                img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String shareBody = getResources().getString(R.string.app_name);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                        // The shared URI is a file: URI pointing at the current page's path, with
                        // the app name as the subject.
                        Uri imageUri = Uri.fromFile(new File(GalleryActivity.listFile[position].toString()));
                        shareIntent.setType("image/jpg");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    }
                });
            }


            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

        ImageView back = findViewById(R.id.backpress);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first. CLEAR_TOP then brings an existing GalleryActivity to
        // the top and removes anything above it, or starts a new one.
        super.onBackPressed();
        Intent i = new Intent(MyimageActivity.this, GalleryActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
