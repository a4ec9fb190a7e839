/*
 * Application subclass whose members are all static fields, holding process-wide state shared
 * between screens. It carries the frame naming and count, the font asset names, the save folder
 * and temp file names, and the bitmaps and PhotoSorterView images that the frame picker and editor
 * pass between them.
 */
package com.garbetix.lovelocket.locketPack;

import android.app.Application;
import android.graphics.Bitmap;

import com.garbetix.lovelocket.locketPack.classes.FramesClass;

import java.util.ArrayList;

public class DataHelper extends Application {

    public static ArrayList<FramesClass> array_frames = new ArrayList<>();

    public static String frame_prefix = "frame_";
    public static String font_path = "Roboto-Regular.ttf";
    public static String app_font_path = "milonga.regular.ttf";

    /**
     * Frame drawables are looked up by frame_prefix plus each number from 1 to total_frames, so
     * the default covers frame_1 to frame_20.
     */
    public static int total_frames = 20;
    public static int selected_frame_position = 0;

    public static Bitmap first_bitmap = null;
    public static Bitmap second_bitmap = null;
    public static Bitmap previous_first_bitmap = null;
    public static Bitmap previous_second_bitmap = null;
    public static Bitmap selected_frame_bitmap = null;
    public static Bitmap done_image = null;
    public static Bitmap final_image = null;

    public static String folder_name = "LoveLocket";
    public static String temp_image_name = "cropped_photo.jpg";


    /**
     * Set by PhotoSorterView.setPinchWidget when EditorActivity.chkGallery is 1 or 2 respectively.
     */
    public static PhotoSorterView.Img first_image = null;
    public static PhotoSorterView.Img second_image = null;

}
