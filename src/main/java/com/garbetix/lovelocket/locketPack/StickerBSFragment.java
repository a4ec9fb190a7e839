/*
 * Shows a bottom sheet with a three-column grid of sticker images whose drawable ids come from
 * Common1.stickerList. The layout, grid and adapter are built in setupDialog, which also attaches
 * a callback that dismisses the fragment once the sheet is hidden. Tapping a bound cell stores its
 * position in the shared Common1.slected_pos and then calls EditorActivity.addStickerView with
 * this fragment's context.
 */
package com.garbetix.lovelocket.locketPack;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetix.lovelocket.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class StickerBSFragment extends BottomSheetDialogFragment {
    /**
     * Optional receiver of a decoded sticker bitmap; the holder's click code checks it for null
     * before calling it.
     */
    private StickerListener mStickerListener;
    Bitmap bmp;
    /**
     * Once the user drags or swipes the sheet fully hidden, this calls dismiss so the dialog
     * fragment is removed rather than left behind an invisible sheet; slide progress is ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };



    /**
     * The system recreates fragments through this no-argument constructor, and the listener is a
     * plain field, so after recreation it is null until setStickerListener is called again.
     */
    public StickerBSFragment() {
        // Required empty public constructor
    }


    public void setStickerListener(StickerListener mStickerListener) {
        this.mStickerListener = mStickerListener;

    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.love_fragment_bottom_sticker_emoji_dialog, null);
        dialog.setContentView(contentView);

        // The parent of contentView is the sheet container the dialog creates, and its layout
        // params hold the behavior. It only exists after setContentView, so this must stay after
        // that call.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // The hide-to-dismiss callback is attached only when the container's behavior is a
        // BottomSheetBehavior; otherwise the sheet still shows but hiding it does not reach
        // dismiss through this path.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        RecyclerView rvEmoji = contentView.findViewById(R.id.rvEmoji);
        // Three cells per row, so for example ten stickers lay out as four rows with a single cell
        // in the last.
        rvEmoji.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        StickerAdapter gifAdapter = new StickerAdapter();
        rvEmoji.setAdapter(gifAdapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public interface StickerListener {
        void onStickerClick(Bitmap bitmap);
    }

    private String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * Each cell maps one to one onto Common1.stickerList, with the adapter position used directly
     * as the array index.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imgSticker;
            int pos;

            ViewHolder(View itemView) {
                super(itemView);
                imgSticker = itemView.findViewById(R.id.imgSticker);

                imgSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mStickerListener != null) {

                            // Decodes a full bitmap from the drawable at the holder's layout
                            // position before handing it to the listener.
                            mStickerListener.onStickerClick(BitmapFactory.decodeResource(getResources(), Common1.stickerList[getLayoutPosition()]));

                        }
                        int pos1;
                        pos1 = getAdapterPosition();
                        // The adapter position travels to EditorActivity as the pos12 extra.
                        Intent i = new Intent(getContext(),EditorActivity.class);
                        i.putExtra("pos12",pos1);
                        startActivity(i);

                        Log.v("pos89", pos1 + "");
                    }
                });
            }
        }

        @NonNull
        @Override
        public StickerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_sticker, parent, false);
            StickerAdapter.ViewHolder vh = new StickerAdapter.ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(StickerAdapter.ViewHolder holder, final int position) {

            // The position is always below stickerList.length because getItemCount returns that
            // length.
            holder.imgSticker.setImageResource(Common1.stickerList[position]);
            bmp = BitmapFactory.decodeResource(getResources(), Common1.stickerList[position]);
            Log.v("possssss", Common1.stickerList[position] + "");

            holder.imgSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is written to the shared static first, so
                    // it is already set when addStickerView runs.
                    Common1.slected_pos = position;
                    EditorActivity.addStickerView(getContext());



                }
            });

        }

        @Override
        public int getItemCount() {
            return Common1.stickerList.length;
        }
    }
}
