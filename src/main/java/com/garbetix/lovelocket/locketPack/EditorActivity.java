/*
 * Builds a locket picture from two user photos, a chosen frame, stickers and text, then saves it
 * and opens the share screen. Tapping a photo slot records the slot in chkGallery and opens a
 * picker. The picked image goes through uCrop, and setPickedImage decodes the crop into the
 * DataHelper bitmap for that slot. Stickers and a text overlay are added as children of
 * frame_lay_editor, whose foreground draws the confirmed texts. Saving captures that layout's
 * drawing cache to a file, asks the media scanner to index it, and passes the bitmap on through
 * static fields to SaveActivity. Much of the state is static, so static helpers such as
 * addStickerView and setCurrentEdit always work on the views of the most recently created editor.
 */
package com.garbetix.lovelocket.locketPack;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.garbetix.lovelocket.AdsWithAdmobOnly.AllAdsKeyPlace;
import com.garbetix.lovelocket.R;
import com.garbetix.lovelocket.locketPack.adapter.DialogFramesAdapter;
import com.garbetix.lovelocket.locketPack.canvastextview.ApplyTextInterface;
import com.garbetix.lovelocket.locketPack.canvastextview.CustomRelativeLayout;
import com.garbetix.lovelocket.locketPack.canvastextview.SingleTapInterface;
import com.garbetix.lovelocket.locketPack.canvastextview.TextDataItem;
import com.garbetix.lovelocket.locketPack.canvastextview.WriteTextFragment;
import com.garbetix.lovelocket.locketPack.view.StickerView;
import com.garbetix.lovelocket.ui.fragment.SaveActivity;
import com.garbetix.lovelocket.utils.ImageUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class EditorActivity extends AppCompatActivity implements StickerBSFragment.StickerListener {

    /**
     * Most recent sticker made by addStickerView; the listener inside that method keeps its own
     * reference.
     */
    public static StickerView stickerView;
    /**
     * editor_activity is set when the layout is built; activity is set on every onResume.
     */
    public static Activity activity, editor_activity;

    TextView txt_actionTitle;
    /**
     * The two photo slots; a tap stores 1 or 2 in chkGallery before the picker opens.
     */
    public static TouchImageView img_add_1, img_add_2;
    RelativeLayout rel_frames, rel_add_text, rel_save;
    public static RelativeLayout sticker_editor;
    Typeface font_type;

    /**
     * Drawable id of the sticker last tapped in the sticker strip.
     */
    public Integer stickerId;
    public HorizontalListView stickergallary;
    /**
     * Rebuilt by setArraylistForSticker2 each time the sticker button is pressed; strip position i
     * maps to index i.
     */
    ArrayList<Integer> stikerlist2;
    /**
     * The single sticker in edit mode; setCurrentEdit clears the old one before replacing it.
     */
    public static StickerView mCurrentView;
    /**
     * Stickers in the order they were added; onTop moves one to the end. It is recreated empty in
     * setview.
     */
    public static ArrayList<View> mViews;
    /**
     * Holds the photos, frame, stickers and text overlay, and is what gets captured on save.
     */
    public static RelativeLayout frame_lay_editor;
    public static ImageView photo_sorter_view;
    ImageView img_frame;
    /**
     * Pixel offsets of the two photo slots, recomputed from the screen size in SetImages.
     */
    public static int plus_1_x, plus_1_y, plus_2_x, plus_2_y;
    public static Bitmap bmpFinalSave1, drawingCache;

    /**
     * Tells setPickedImage which slot gets the cropped image: 1 fills the first slot, 2 fills the
     * second, and any other value fills neither.
     */
    public static int chkGallery = 0;
    public static int Cat = 0;
    Button frames_dialog_btn_cancel;
    TextView frames_dialog_txt_header;
    GridView frames_dialog_grid;
    Dialog frames_dialog;
    AlertDialog.Builder builder;
    DialogFramesAdapter dialog_frames_adapter;
    private StickerAdapter stickerAdaptr;
    /**
     * Screen-relative points computed in SetImages alongside the slot offsets.
     */
    public static float img_x_1_position, img_y_1_position, img_x_2_position, img_y_2_position;
    CustomRelativeLayout canvasText;


    String save_image_path, save_location, message;
    Dialog conform_dialog;
    Button btn_yes, btn_no;
    ActionBar actionBar;
    /**
     * Screen size comes from display metrics in setview; frame_position is copied from DataHelper
     * in SetImages.
     */
    int screen_width, screen_height, frame_position;
    /**
     * File path of the last image written by SaveImageban, also used for the media-scan broadcast.
     */
    public static String path;


    public final static int PICK_GALLERY_IMAGE = 0x01;
    public final static int CROP_GALLERY_IMAGE = 0x02;

    public static String TEMP_PHOTO_FILE;
    private File mFileTemp;


    String TAG = "EditorActivity ::";


    /**
     * Builds the screen first, then calls the interstitial ad helpers with this activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setview();
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);

    }

    /**
     * Loads the layout, wires the views and sets up the text foreground and storage folder. It
     * places the photo slots, then registers the click handlers for frames, text, stickers, save
     * and the two slots.
     */
    private void setview() {
        setContentView(R.layout.love_activity_editor);
        editor_activity = this;

        // This font is applied to the frames dialog header and its cancel button.
        font_type = Typeface.createFromAsset(getAssets(), DataHelper.app_font_path);

        mViews = new ArrayList<View>();
        // This matrix is shared with the text overlay and becomes each confirmed text's save
        // matrix, so it must stay the identity.
        identityMatrix.reset();


            builder = new AlertDialog.Builder(this);


            stickergallary = findViewById(R.id.stickergallary);

            // The screen size must be read before SetImages runs below, since the slot offsets are
            // fractions of it.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            screen_width = dm.widthPixels;
            screen_height = dm.heightPixels;

            frame_lay_editor = findViewById(R.id.editor_img_last);
            // Confirmed texts stay drawn over the locket while showText is true.
            frame_lay_editor.setForeground(new ColorDrawable(Color.TRANSPARENT) {
                @Override
                public void draw(Canvas canvas) {
                    // A foreground draws after the children, so the texts sit above photos, frame
                    // and stickers. textDataList is read on every draw, so swapping the list only
                    // needs an invalidate.
                    if (showText) {
                        for (TextDataItem tdi : textDataList) {
                            tdi.draw(canvas);
                        }
                    }
                }
            });

            photo_sorter_view = findViewById(R.id.editor_img_main);
            img_frame = findViewById(R.id.editor_img_frame);
            img_add_1 = findViewById(R.id.editor_img_add_1);
            img_add_2 = findViewById(R.id.editor_img_add_2);

            rel_frames = findViewById(R.id.editor_rel_frames_layout);
            rel_add_text = findViewById(R.id.editor_rel_text_layout);
            rel_save = findViewById(R.id.editor_rel_save_layout);
            sticker_editor=findViewById(R.id.sticker_editor);

            // Creates the app folder on external storage if it is missing; the result of mkdirs is
            // not checked.
            final File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DataHelper.folder_name);
            if (!f.exists()) {
                f.mkdirs();
            }
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                this.mFileTemp = new File(f, DataHelper.temp_image_name);
            } else {
                this.mFileTemp = new File(f, DataHelper.temp_image_name);
            }

            // Runs once the views are found and the screen size is known, so the slots get their
            // positions and any chosen frame is shown.
            SetImages();

            rel_frames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stickergallary.setVisibility(View.INVISIBLE);
                    FramesDialog();
                }
            });

            rel_add_text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    stickergallary.setVisibility(View.GONE);
                    AddTextScreen();
                }
            });

            sticker_editor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stickergallary.setVisibility(View.VISIBLE);
                    addStickerViewsec();
                }
            });



            rel_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stickergallary.setVisibility(View.INVISIBLE);
                    // Takes the current sticker out of edit mode so it is not captured in its edit
                    // state.
                    if (EditorActivity.mCurrentView != null) {
                        EditorActivity.mCurrentView.setInEdit(false);
                    }
                    // Fills DataHelper's images from the drawing cache, then SaveImageban writes
                    // the cache to disk and opens the share screen.
                    GetDrawingCache();
                    SaveImageban();
                }
            });

            img_add_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The slot number must be set before picking, because the result arrives later
                    // in onActivityResult and setPickedImage reads it there.
                    chkGallery = 1;
                    pickFromGallery();
                }
            });

            img_add_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chkGallery = 2;
                    pickFromGallery();
                }
            });

        }

    /**
     * Writes the editor's drawing cache to a new file named with the folder name plus the current
     * time in milliseconds and ".jpg". On success it broadcasts a media scan, shows a toast and
     * opens the share screen; on any exception it stops there.
     */
    private void SaveImageban() {
        EditorActivity.frame_lay_editor.setDrawingCacheEnabled(true);
       EditorActivity. drawingCache = EditorActivity.frame_lay_editor.getDrawingCache();

        String root = Environment.getExternalStorageDirectory().toString();
        File e = new File(root + "/" + DataHelper.folder_name);
        e.mkdirs();
        String fname = DataHelper.folder_name + System.currentTimeMillis() + ".jpg";
        File file = new File(e, fname);
        path = file.getPath();

        // With a millisecond timestamp the name is rarely taken; any file already at that path is
        // removed and a fresh empty one is created.
        if (file.exists()) {
            file.delete();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // try-with-resources closes the stream even if compress throws, so the catch below can
            // delete the file.
            try (FileOutputStream ostream = new FileOutputStream(file)) {
                drawingCache.compress(Bitmap.CompressFormat.PNG, 10, ostream);
            }
            EditorActivity.frame_lay_editor.setDrawingCacheEnabled(false);

            }catch (Exception ex) {
            ex.printStackTrace();
            // A failed save leaves no file behind and opens nothing.
            file.delete();
            Toast.makeText(this.getApplicationContext(), "Image Save Failed", Toast.LENGTH_SHORT).show();
            return;
        }

        // This part runs only once the write above succeeded. The broadcast asks the media
        // scanner to index the file so it shows up in the gallery.
        Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        i.setData(Uri.fromFile(f));
        sendBroadcast(i);
        Toast.makeText(this.getApplicationContext(), "Image Save Successfully", Toast.LENGTH_SHORT).show();
        Log.e("pathpath",""+path);
        ShareScreen();


    }

    /**
     * Fills the sticker strip with the 30 sticker drawables and sets its tap handler. Each tap
     * creates a new StickerView covering the whole editor area, adds it to the layout and to
     * mViews, and makes it the one in edit mode.
     */
    public void addStickerViewsec() {

        sticker_editor.setEnabled(true);
        setArraylistForSticker2();
        stickerAdaptr = new StickerAdapter(EditorActivity.this, stikerlist2);
        stickergallary.setAdapter(stickerAdaptr);
        stickergallary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                StickerView stickerView = new StickerView(EditorActivity.this);
                stickerId = stikerlist2.get(i);
                stickerView.setImageResource(stickerId);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Delete removes the sticker from both mViews and the layout, so the two
                        // stay in step.
                        mViews.remove(stickerView);
                        frame_lay_editor.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // mCurrentView is assigned by setCurrentEdit whenever a sticker is added,
                        // so it is set by the time any sticker can call onEdit.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        // Only mViews is reordered. For example, with [A, B, C], onTop(A) finds
                        // position 0, the removal leaves [B, C], and adding at size 2 gives [B, C,
                        // A]; a sticker already last returns early.
                        int position = mViews.indexOf(stickerView);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        StickerView stickerTemp = (StickerView) mViews.remove(position);
                        mViews.add(mViews.size(), stickerTemp);
                    }
                });
                frame_lay_editor.addView(stickerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                mViews.add(stickerView);
                // Puts the previous sticker out of edit mode before this one enters it.
                setCurrentEdit(stickerView);
            }
        });
    }

    /**
     * The order here fixes which drawable each strip position shows and adds.
     */
    private void setArraylistForSticker2() {
        stikerlist2 = new ArrayList<Integer>();
        stikerlist2.add(R.drawable.sticker_1);
        stikerlist2.add(R.drawable.sticker_2);
        stikerlist2.add(R.drawable.sticker_3);
        stikerlist2.add(R.drawable.sticker_4);
        stikerlist2.add(R.drawable.sticker_5);
        stikerlist2.add(R.drawable.sticker_6);
        stikerlist2.add(R.drawable.sticker_7);
        stikerlist2.add(R.drawable.sticker_8);
        stikerlist2.add(R.drawable.sticker_9);
        stikerlist2.add(R.drawable.sticker_10);
        stikerlist2.add(R.drawable.sticker_11);
        stikerlist2.add(R.drawable.sticker_12);
        stikerlist2.add(R.drawable.sticker_13);
        stikerlist2.add(R.drawable.sticker_14);
        stikerlist2.add(R.drawable.sticker_15);
        stikerlist2.add(R.drawable.sticker_16);
        stikerlist2.add(R.drawable.sticker_17);
        stikerlist2.add(R.drawable.sticker_18);
        stikerlist2.add(R.drawable.sticker_19);
        stikerlist2.add(R.drawable.sticker_20);
        stikerlist2.add(R.drawable.sticker_21);
        stikerlist2.add(R.drawable.sticker_22);
        stikerlist2.add(R.drawable.sticker_23);
        stikerlist2.add(R.drawable.sticker_24);
        stikerlist2.add(R.drawable.sticker_25);
        stikerlist2.add(R.drawable.sticker_26);
        stikerlist2.add(R.drawable.sticker_27);
        stikerlist2.add(R.drawable.sticker_28);
        stikerlist2.add(R.drawable.sticker_29);
        stikerlist2.add(R.drawable.sticker_30);
    }

    /**
     * Opens the sticker bottom sheet with this activity registered as its StickerListener.
     */
    private void addsticker() {
        Log.v("pos123456", "" + sticker_editor);
        StickerBSFragment stickerBSFragment = new StickerBSFragment();
        stickerBSFragment.setStickerListener(this);
        stickerBSFragment.show(getSupportFragmentManager(), stickerBSFragment.getTag());


    }
    /**
     * Static variant that adds the sticker at Common1.slected_pos of Common1.stickerList to the
     * current editor. It registers the same delete, edit and bring-to-top handling as the strip,
     * and gives the sticker top and bottom margins of 50 and 70 pixels.
     */
    public static void addStickerView(Context cntx) {

        // The listener below holds this sticker, not the static field that the next one replaces.
        final StickerView stickerView = new StickerView(cntx);
        EditorActivity.stickerView = stickerView;
        stickerView.setImageResource(Common1.stickerList[Common1.slected_pos]);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                frame_lay_editor.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView currentView) {
                // As in the strip handler, this relies on mCurrentView having been set when a
                // sticker was added.
                mCurrentView.setInEdit(false);
                mCurrentView = currentView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView view) {
                int position = mViews.indexOf(view);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        frame_lay_editor.invalidate();


        // frame_lay_editor is a RelativeLayout, so these params carry the pixel margins that keep
        // the sticker off the top and bottom edges.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.topMargin = 50;
        lp.bottomMargin = 70;
        frame_lay_editor.addView(stickerView, lp);

        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Keeps at most one sticker in edit mode by turning off the previous one first; stickerView
     * must not be null, because setInEdit is called on it directly.
     */
    public static void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    @Override
    public void onStickerClick(Bitmap bitmap) {

    }

    /**
     * If decoding throws, setImageURI and SetImages don't run, so that slot keeps its old image,
     * and a message says the image could not be had. The previous_* fields keep the same bitmap
     * reference as the current one.
     */
    public final void setPickedImage(Uri result) {
        try {
            if (chkGallery == 1) {
                // The full bitmap is decoded into DataHelper for the slot, while the view itself
                // shows the image from the URI.
                DataHelper.first_bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), result);
                img_add_1.setImageURI(result);
                DataHelper.previous_first_bitmap = DataHelper.first_bitmap;
            }
            if (chkGallery == 2) {
                DataHelper.second_bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), result);
                img_add_2.setImageURI(result);
                DataHelper.previous_second_bitmap = DataHelper.second_bitmap;
            }

            // Reapplies both slot positions and the selected frame after the new image is set.
            SetImages();

        } catch (Exception e) {
            e.toString();
            Toast.makeText(EditorActivity.this, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns the cache off and on again and rebuilds it, then stores the result in both DataHelper
     * fields. It does nothing when frame_lay_editor is null.
     */
    public void GetDrawingCache() {
        if (frame_lay_editor != null) {
            frame_lay_editor.buildDrawingCache(false);
            frame_lay_editor.setDrawingCacheEnabled(false);
            frame_lay_editor.setDrawingCacheEnabled(true);
            frame_lay_editor.buildDrawingCache(true);
            DataHelper.done_image = frame_lay_editor.getDrawingCache();
            DataHelper.final_image = frame_lay_editor.getDrawingCache();
        }
    }

    /**
     * Text entry always starts a new overlay through addCanvasTextView.
     */
    public void AddTextScreen() {
        addCanvasTextView();
    }

    /**
     * Confirmed texts drawn by the editor's foreground; onOk replaces the list with the overlay's
     * list.
     */
    ArrayList<TextDataItem> textDataList = new ArrayList<TextDataItem>();
    Matrix identityMatrix = new Matrix();
    /**
     * False while the text overlay is attached, true again after the overlay's ok or cancel, so
     * the foreground draws texts only then.
     */
    boolean showText = false;
    WriteTextFragment fontFragment;

    /**
     * Disables the sticker button, hides the strip and attaches a text overlay sharing
     * textDataList and identityMatrix. It also adds an empty WriteTextFragment into the editor
     * container. Tapping existing text on the overlay replaces the fragment with one prefilled
     * through the "text_data" argument.
     */
    public void addCanvasTextView() {
        sticker_editor.setEnabled(false);
        stickergallary.setVisibility(View.GONE);
        canvasText = new CustomRelativeLayout(this, textDataList, identityMatrix,
                new SingleTapInterface() {
                    @Override
                    public void onSingleTap(TextDataItem oldTextDataItem) {
                        fontFragment = new WriteTextFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("text_data", oldTextDataItem);
                        fontFragment.setArguments(bundle);
                        // The fragment goes into the same container id as frame_lay_editor, so its
                        // view appears inside the editor.
                        getSupportFragmentManager().beginTransaction().replace(R.id.editor_img_last, fontFragment, "FONT_FRAGMENT").commit();
                        Log.e("Replace", "replace fragment");
                        fontFragment.setFontChoosedListener(fontChoosedListener);
                    }
                });
        canvasText.setApplyTextListener(new ApplyTextInterface() {
            @Override
            public void onOk(ArrayList<TextDataItem> textDataArrayList) {
                // Each confirmed text gets the identity matrix, so it is drawn in the layout's own
                // coordinates.
                for (TextDataItem tdi : textDataArrayList) {
                    tdi.setImageSaveMatrix(identityMatrix);

                }
                textDataList = textDataArrayList;
                showText = true;
                // Looks the layout up again if the static reference was cleared, since removeView
                // and postInvalidate below need it.
                if (EditorActivity.frame_lay_editor == null) {
                    EditorActivity.frame_lay_editor = EditorActivity.this.findViewById(R.id.editor_img_last);
                }
                EditorActivity.frame_lay_editor.removeView(canvasText);
                EditorActivity.frame_lay_editor.postInvalidate();

            }

            @Override
            public void onCancel() {
                // Cancel still turns the foreground drawing back on, so the texts in textDataList
                // show again after the overlay is removed.
                showText = true;
                EditorActivity.frame_lay_editor.removeView(canvasText);
                EditorActivity.frame_lay_editor.postInvalidate();
            }

        });
        // Turns off foreground text while the overlay is up, and invalidates so the change is
        // drawn.
        showText = false;
        EditorActivity.frame_lay_editor.invalidate();
        EditorActivity.frame_lay_editor.addView(canvasText);
        EditorActivity.frame_lay_editor.bringToFront();

        fontFragment = new WriteTextFragment();
        fontFragment.setArguments(new Bundle());
        getSupportFragmentManager().beginTransaction().add(R.id.editor_img_last, fontFragment, "FONT_FRAGMENT").commit();
        Log.e(TAG, "add fragment");
        fontFragment.setFontChoosedListener(fontChoosedListener);

    }

    /**
     * When the font fragment confirms a text, it makes sure an overlay exists, adds the text to it
     * and removes the fragment. If canvasText is null, addCanvasTextView runs first, which also
     * adds a new fragment.
     */
    WriteTextFragment.FontChoosedListener fontChoosedListener = new WriteTextFragment.FontChoosedListener() {
        @Override
        public void onOk(TextDataItem textDataItem) {
            if (canvasText == null) {
                addCanvasTextView();
            }
            canvasText.addTextView(textDataItem);
            // fontFragment points at the most recently created fragment, and that is the one
            // removed.
            getSupportFragmentManager().beginTransaction().remove(fontFragment).commit();
            Log.e("WFCH", "onOK called");
        }

    };

    /**
     * Places both 350x350 pixel slots at fractions of the screen size. For example, on a 1080x1920
     * screen slot 1 sits at x = 1080/15.8 = 68 and y = 1920/2.9 = 662, and slot 2 at x = 1080/2.1
     * = 514 and y = 1920/6.1 = 314, after truncation to int.
     */
    private void SetImages() {
        plus_1_x = 0;
        plus_2_x = 0;
        plus_1_y = 0;
        plus_2_y = 0;

        frame_position = DataHelper.selected_frame_position;
        // Positions of the two photo slots, relative to the screen size
        plus_1_x = (int) (screen_width / 15.8f);
        plus_1_y = (int) (screen_height / 2.9);
        plus_2_x = (int) (screen_width / 2.1f);
        plus_2_y = (int) (screen_height / 6.1f);
        img_x_1_position = (screen_width / 2.1f);
        img_y_1_position = (screen_height / 1.7f);
        img_x_2_position = (screen_width / 1.3f);
        img_y_2_position = (screen_height / 3.6f);
        // Without a chosen frame bitmap, the frame view keeps whatever image the layout gave it.
        if (DataHelper.selected_frame_bitmap != null) {
            img_frame.setImageBitmap(DataHelper.selected_frame_bitmap);
        }

        // AbsoluteLayout params set both size and position, so the slots' parent must be an
        // AbsoluteLayout; the 350 is raw pixels, not scaled for density.
        AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(350, 350, plus_1_x, plus_1_y);
        img_add_1.setLayoutParams(params1);
        AbsoluteLayout.LayoutParams params2 = new AbsoluteLayout.LayoutParams(350, 350, plus_2_x, plus_2_y);
        img_add_2.setLayoutParams(params2);
    }

    /**
     * Uses the same request code as pickFromGallery, so its result goes through the same crop path
     * in onActivityResult.
     */
    private void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, REQUEST_SELECT_PICTURE);
    }

    /**
     * Base name of the crop output in the cache dir; each crop overwrites the same file.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";


    /**
     * The request code that pickFromGallery and openGallery pass to startActivityForResult.
     * onActivityResult matches on it to send the picked image to the cropper.
     */
    private static final int REQUEST_SELECT_PICTURE = 0x01;

    /**
     * Copies in 1024-byte chunks until read returns -1. For example, 2500 bytes go over as 1024,
     * 1024 and 452. Neither stream is flushed or closed here; the caller owns both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Chooses the crop preset in startCropActivity and starts at 1, the square preset.
     */
    public static int CropCounter = 1;


    /**
     * IsBack is only set by onBackPressed, so the toolbar home arrow normally leads BackScreen to
     * open the share screen, not to close the editor.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            EditorActivity.this.BackScreen();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new frames dialog on each call. Tapping grid position p loads the drawable named
     * frame_prefix plus p+1, so position 0 loads frame_prefix followed by "1".
     */
    public void FramesDialog() {
        frames_dialog = new Dialog(this, R.style.TransparentBackground);
        frames_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        frames_dialog.setContentView(R.layout.love_dialog_frames);

        frames_dialog_grid = frames_dialog.findViewById(R.id.dialog_frames_grid);
        frames_dialog_btn_cancel = frames_dialog.findViewById(R.id.dialog_frames_btn_cancel);
        frames_dialog_txt_header = frames_dialog.findViewById(R.id.dialog_frames_txt_header);

        frames_dialog_btn_cancel.setTypeface(font_type);
        frames_dialog_txt_header.setTypeface(font_type);
        frames_dialog_txt_header.setText("Frames");

        // With an empty frame list the grid gets no adapter and shows nothing to pick.
        if (DataHelper.array_frames.size() > 0) {
            dialog_frames_adapter = new DialogFramesAdapter(this, R.layout.love_frames_row, DataHelper.array_frames);
            frames_dialog_grid.setAdapter(dialog_frames_adapter);
        }
        frames_dialog_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> hcAdapterView, View hcView, int select_pos, long hcId) {
                DataHelper.selected_frame_position = select_pos;
                String frame_name = DataHelper.frame_prefix;
                int drawable_id = EditorActivity.this.getResources().getIdentifier(frame_name + (select_pos + 1), "drawable", EditorActivity.this.getPackageName());
                DataHelper.selected_frame_bitmap = BitmapFactory.decodeResource(EditorActivity.this.getResources(), drawable_id);

                // A frame that fails to decode leaves the old image on screen, although
                // DataHelper.selected_frame_bitmap now holds null.
                if (DataHelper.selected_frame_bitmap != null) {
                    img_frame.setImageBitmap(DataHelper.selected_frame_bitmap);
                }

                frames_dialog.dismiss();
            }
        });
        frames_dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frames_dialog.dismiss();
            }
        });

        frames_dialog.show();
    }

    /**
     * Recaptures the editor, puts the result in DataHelper.final_image and ImageUtils.b, and
     * starts SaveActivity.
     */
    private void ShareScreen() {
        GetDrawingCache();
        DataHelper.final_image = DataHelper.done_image;
        ImageUtils.b = DataHelper.done_image;
        Intent i = new Intent(EditorActivity.this, SaveActivity.class);
        startActivity(i);

    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            activity = this;
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Set by the back key and never reset here; it makes BackScreen finish the activity instead of
     * opening the share screen.
     */
    boolean IsBack = false;
    @Override
    public void onBackPressed() {
        IsBack = true;
        BackScreen();
    }

    public void BackScreen() {
        if (IsBack) {
            finish();
            // Turns off the exit animation for this finish.
            overridePendingTransition(0, 0);
        } else {

            ShareScreen();

        }

    }

    /**
     * Three separate checks: a picked image is sent to the cropper, a finished crop goes to
     * handleCropResult, and a crop error goes to handleCropError. super runs last in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_PICTURE) {
            final Uri selectedUri = resultData.getData();
            if (selectedUri != null) {
                Log.e("Path", " " + selectedUri);
                startCropActivity(resultData.getData());
            } else {
                Toast.makeText(EditorActivity.this, "Cannot Retrieve Selected Image", Toast.LENGTH_SHORT).show();
            }
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(resultData);
            }
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(resultData);
        }
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    /**
     * Crops into SampleCropImage.jpg in the cache dir at JPEG quality 100. CropCounter picks a
     * preset: 1 fixes a square ratio, 2 and 3 offer portrait or landscape ratios with index 2 (1:2
     * or 2:1) selected first, and 4 allows free-style cropping. Any other value keeps uCrop's
     * defaults.
     */
    private void startCropActivity(@NonNull Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
        destinationFileName += ".jpg";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        UCrop.Options options = new UCrop.Options();
        // CropCounter picks the crop preset: square, portrait, landscape or free style
        switch (CropCounter) {
            case 1: {
                uCrop = uCrop.withAspectRatio(1, 1);
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);
                uCrop = uCrop.withOptions(options);
            }
            break;
            case 2: {
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);
                options.setAspectRatioOptions(2,
                        new AspectRatio("3:4", 3, 4),
                        new AspectRatio("9:16", 9, 16),
                        new AspectRatio("1:2", 1, 2),
                        new AspectRatio("3:7", 3, 7),
                        new AspectRatio("9:24", 9, 24));
                uCrop = uCrop.withOptions(options);
            }
            break;
            case 3: {
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);
                options.setAspectRatioOptions(2,
                        new AspectRatio("4:3", 4, 3),
                        new AspectRatio("16:9", 16, 9),
                        new AspectRatio("2:1", 2, 1),
                        new AspectRatio("7:3", 7, 3),
                        new AspectRatio("24:9", 24, 9));
                uCrop = uCrop.withOptions(options);
            }
            break;
            case 4: {
                options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(true);
                uCrop = uCrop.withOptions(options);
            }

        }

        // The crop result comes back to onActivityResult with UCrop.REQUEST_CROP as the request
        // code.
        uCrop.start(EditorActivity.this);

    }

    /**
     * Only a non-null output URI reaches setPickedImage; otherwise a toast reports the failure.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            setPickedImage(resultUri);
        } else {
            Toast.makeText(EditorActivity.this, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the error's message when uCrop supplies one, and a generic message otherwise.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Unexpected error", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Asks for any openable image through a chooser, so the returned URI can be read as a stream
     * by the cropper; the result arrives with REQUEST_SELECT_PICTURE.
     */
    public void pickFromGallery() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        intent.addCategory(Intent.CATEGORY_OPENABLE);

        startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_SELECT_PICTURE);
    }



}
