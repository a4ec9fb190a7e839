package com.garbetix.lovelocket.utils;

import android.graphics.Bitmap;

/**
 * Hands images between screens: b is the locket EditorActivity made for SaveActivity, position
 * the gallery entry MyimageActivity opens on.
 */
public class ImageUtils {
    public static Bitmap b;
    public static int position;
}
