/*
 * Supplies row views for a list of FramesClass items, each row showing only the item's thumb
 * bitmap in the love_frames_row layout. The constructor keeps a reference to the caller's list,
 * and getView reuses recycled rows through a holder stored in the view's tag.
 */
package com.garbetix.lovelocket.locketPack.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garbetix.lovelocket.R;
import com.garbetix.lovelocket.locketPack.DataHelper;
import com.garbetix.lovelocket.locketPack.classes.FramesClass;

import java.util.ArrayList;

public class DialogFramesAdapter extends BaseAdapter {

  public LayoutInflater mInflater;
  Typeface font_type;
  ArrayList<FramesClass> array_thumb = new ArrayList<>();
  FramesClass thumb_data;
  int selectedItem = -1;
  private Context context;

  public DialogFramesAdapter(Context context, int resourceId, ArrayList<FramesClass> list) {
    this.context = context;
    // The list is stored before the font is loaded and the inflater after it, so an exception from
    // createFromAsset keeps the list but leaves mInflater null.
    try {
      this.array_thumb = list;
      this.font_type =
          Typeface.createFromAsset(this.context.getAssets(), DataHelper.font_path);
      this.mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public int getCount() {
    return this.array_thumb.size();
  }

  /**
   * ArrayList.get throws for an index outside zero to getCount minus one.
   */
  public FramesClass getItem(int i) {
    return this.array_thumb.get(i);
  }

  public long getItemId(int i) {
    return 0;
  }

  public void setSelectedItem(int i) {
    this.selectedItem = i;
  }

  public View getView(int i, View view, ViewGroup viewGroup) {
    BackgroundsViewHolder viewHolder;
    // A null view means there is no recycled row, so one is inflated and its holder is saved in
    // the tag; a reused row yields its holder from the tag and skips findViewById.
    if (view == null) {
      viewHolder = new BackgroundsViewHolder();
      // Inflating with no parent means the row root's layout_ attributes are not applied from a
      // parent.
      view = this.mInflater.inflate(R.layout.love_frames_row, null);
      viewHolder.rel_main_layout = view.findViewById(R.id.frames_row_main_layout);
      viewHolder.img_background_thumb = view.findViewById(R.id.frames_row_image);
      view.setTag(viewHolder);
    } else {
      viewHolder = (BackgroundsViewHolder) view.getTag();
    }
    // thumb_data is overwritten on every call and so holds whichever item was bound last.
    this.thumb_data = getItem(i);
    viewHolder.img_background_thumb.setImageBitmap(this.thumb_data.thumb);
    return view;
  }

  public class BackgroundsViewHolder {
    ImageView img_background_thumb;
    RelativeLayout rel_main_layout;

    public BackgroundsViewHolder() {
    }
  }
}
