/*
 * Maps each position to one drawable id from the given list and shows it in a padded ImageView.
 * The strip hands back old views, and the adapter reuses them.
 */
package com.garbetix.lovelocket.locketPack;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The sticker strip's adapter: one image for each drawable id.
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Holds the caller's list itself, not a copy.
     */
    private final ArrayList<Integer> stickers;

    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Integer getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView sticker = (ImageView) convertView;
        if (sticker == null) {
            sticker = new ImageView(context);
            // 4 dp in pixels, for example 8 px at density 2.
            int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
            sticker.setPadding(padding, padding, padding, padding);
        }
        // Set on every call, because a reused view still shows its previous sticker.
        sticker.setImageResource(stickers.get(position));
        return sticker;
    }
}
