package com.garbetix.lovelocket.locketPack.classes;

import android.graphics.Bitmap;

/**
 * One frame of the frame grids: its thumbnail.
 */
public class FramesClass {
    public Bitmap thumb;
}
