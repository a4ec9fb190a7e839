/*
 * Static sticker data shared between screens: a fixed table of thirty drawable ids and an index
 * into it.
 */
package com.garbetix.lovelocket.locketPack;

import com.garbetix.lovelocket.R;

/**
 * The stickers of the sticker sheet (StickerBSFragment) and the one chosen last.
 */
public class Common1 {
    public static int[] stickerList = {
            R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4,
            R.drawable.sticker_5, R.drawable.sticker_6, R.drawable.sticker_7, R.drawable.sticker_8,
            R.drawable.sticker_9, R.drawable.sticker_10, R.drawable.sticker_11, R.drawable.sticker_12,
            R.drawable.sticker_13, R.drawable.sticker_14, R.drawable.sticker_15, R.drawable.sticker_16,
            R.drawable.sticker_17, R.drawable.sticker_18, R.drawable.sticker_19, R.drawable.sticker_20,
            R.drawable.sticker_21, R.drawable.sticker_22, R.drawable.sticker_23, R.drawable.sticker_24,
            R.drawable.sticker_25, R.drawable.sticker_26, R.drawable.sticker_27, R.drawable.sticker_28,
            R.drawable.sticker_29, R.drawable.sticker_30};
    /**
     * An index into stickerList. It starts at 0, the first sticker, and its valid range is 0 to
     * 29.
     */
    public static int slected_pos = 0;
}
