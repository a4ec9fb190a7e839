/*
 * Stand-in for uCrop (com.yalantis.ucrop), an image crop library that no registry here serves:
 * a small working replacement with the members this app calls. See README, "Stand-ins".
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yalantis.ucrop.model.AspectRatio;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The crop screen. It shows the source image cut to the chosen ratio (the centred largest part of
 * that ratio; the whole image for free style or with no ratio), offers the ratio options in its
 * bottom controls, and on Done writes the cut image to the destination in the asked format and
 * quality. A source that can't be read ends the screen at once with RESULT_ERROR.
 */
public class UCropActivity extends Activity {
    private Bitmap source;
    private Bitmap cropped;
    private float ratioX;
    private float ratioY;
    private ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        try {
            InputStream in = getContentResolver().openInputStream((Uri) extras.getParcelable(UCrop.EXTRA_INPUT_URI));
            source = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            finishWithError(e);
            return;
        }
        if (source == null) {
            finishWithError(new IllegalArgumentException("The image can't be read"));
            return;
        }

        final ArrayList<AspectRatio> options = (ArrayList<AspectRatio>) extras.getSerializable(UCrop.Options.EXTRA_ASPECT_RATIO_OPTIONS);
        if (!extras.getBoolean(UCrop.Options.EXTRA_FREE_STYLE_CROP)) {
            ratioX = extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_X);
            ratioY = extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y);
            if (ratioX <= 0 && options != null) {
                AspectRatio selected = options.get(extras.getInt(UCrop.Options.EXTRA_ASPECT_RATIO_SELECTED));
                ratioX = selected.getAspectRatioX();
                ratioY = selected.getAspectRatioY();
            }
        }

        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        preview = new ImageView(this);
        screen.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (options != null && !extras.getBoolean(UCrop.Options.EXTRA_HIDE_BOTTOM_CONTROLS)) {
            LinearLayout ratios = new LinearLayout(this);
            for (final AspectRatio ratio : options) {
                addButton(ratios, ratio.getAspectRatioTitle(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ratioX = ratio.getAspectRatioX();
                        ratioY = ratio.getAspectRatioY();
                        showCrop();
                    }
                });
            }
            screen.addView(ratios);
        }
        LinearLayout actions = new LinearLayout(this);
        addButton(actions, "Cancel", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        addButton(actions, "Done", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
        screen.addView(actions);
        setContentView(screen);
        showCrop();
    }

    private void addButton(LinearLayout row, String word, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(word);
        button.setOnClickListener(listener);
        row.addView(button);
    }

    private void showCrop() {
        int width = source.getWidth();
        int height = source.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                width = Math.round(height * ratioX / ratioY);
            } else {
                height = Math.round(width * ratioY / ratioX);
            }
        }
        // This stub always cuts the centred part and the user can't move or scale it, unlike
        // uCrop, whose crop view lets the user pan, zoom and rotate the image.
        cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        preview.setImageBitmap(cropped);
    }

    private void saveCrop() {
        Bundle extras = getIntent().getExtras();
        Uri output = extras.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        String format = extras.getString(UCrop.Options.EXTRA_COMPRESSION_FORMAT, Bitmap.CompressFormat.JPEG.name());
        try {
            OutputStream out = getContentResolver().openOutputStream(output);
            if (out == null) {
                throw new FileNotFoundException(output.toString());
            }
            cropped.compress(Bitmap.CompressFormat.valueOf(format), extras.getInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90), out);
            out.close();
        } catch (Exception e) {
            finishWithError(e);
            return;
        }
        // The result here carries only the output URI, while uCrop also adds the crop's aspect
        // ratio, size and offsets.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }

    private void finishWithError(Throwable error) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }
}
