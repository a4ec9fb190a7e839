/*
 * Backs the gallery grid with GalleryActivity.listFile, read on every call, so the grid follows
 * whatever array that static field holds. Each cell is a 100 dp square ImageView, reused when the
 * grid passes one back, showing its file decoded at reduced size.
 */
package com.garbetix.lovelocket.ui.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The gallery grid's adapter: one thumbnail for each file of GalleryActivity.listFile.
 */
public class imageAdapter extends BaseAdapter {
    private final Context context;

    public imageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return GalleryActivity.listFile.length;
    }

    @Override
    public Object getItem(int position) {
        return GalleryActivity.listFile[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumb = (ImageView) convertView;
        if (thumb == null) {
            // 100 dp in pixels, e.g. 300 px at density 3.
            int size = (int) (100 * context.getResources().getDisplayMetrics().density);
            thumb = new ImageView(context);
            thumb.setLayoutParams(new AbsListView.LayoutParams(size, size));
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of each side, a sixteenth of the pixels: a 2000×1600 file gives a
        // 500×400 bitmap. The decode runs again on every getView call.
        options.inSampleSize = 4;
        thumb.setImageBitmap(BitmapFactory.decodeFile(GalleryActivity.listFile[position].getPath(), options));
        return thumb;
    }
}
