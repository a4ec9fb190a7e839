/*
 * Tests the locket editor end to end: picking a frame from the grid, filling the two photo slots
 * through the picker and UCrop, dragging and zooming a slot's photo, changing the frame in the
 * dialog, and saving and sharing the result. Screens are chained by taking each started intent and
 * opening it as a new activity. Results travel back by handing the picker's and the crop screen's
 * results to the editor through its shadow. A frame is identified by the top-left pixel of its
 * drawable, and one test checks that two frames really differ there. openEditor and save are
 * package-visible because StickerTest reuses them.
 */
package com.garbetix.lovelocket.locketPack;

import static com.garbetix.lovelocket.Screens.open;
import static com.garbetix.lovelocket.Screens.fingers;
import static com.garbetix.lovelocket.Screens.opened;
import static com.garbetix.lovelocket.Screens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.garbetix.lovelocket.R;
import com.garbetix.lovelocket.Screens;
import com.garbetix.lovelocket.locketPack.adapter.FramesAdapter;
import com.garbetix.lovelocket.ui.fragment.SaveActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/** Frames, the two photo slots, the frames dialog, saving and sharing a locket. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * Clears the app's static state so that no test sees flags or lists left over from another.
     */
    @Before
    public void freshApp() {
        Screens.resetAppState();
    }

    /** Opens the frame grid, taps the frame at that place and opens the editor it starts. */
    static EditorActivity openEditor(int frame) throws Exception {
        FramesActivity frames = open(FramesActivity.class);
        GridView grid = frames.findViewById(R.id.frames_grid);
        // performItemClick needs the item's view, its position and its id. After setup the grid is
        // scrolled to its top, so the child index is the same as the position.
        grid.performItemClick(grid.getChildAt(frame), frame, grid.getItemIdAtPosition(frame));
        // opened has already checked the class name, so the activity built from the intent is the
        // editor the cast expects.
        return (EditorActivity) open(opened(EditorActivity.class));
    }

    static int frameColour(int number) {
        // Frame drawables are numbered from 1 and grid positions from 0, so position 3 shows
        // frame_4.
        int id = Screens.app().getResources().getIdentifier("frame_" + number, "drawable", Screens.app().getPackageName());
        // The resource is decoded on its own and its pixel at (0, 0) is used to recognise that
        // frame wherever it is drawn.
        return BitmapFactory.decodeResource(Screens.app().getResources(), id).getPixel(0, 0);
    }

    private static int shownFrameColour(Activity editor) {
        // The frame view holds a BitmapDrawable, and its top-left pixel is compared with
        // frameColour.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.editor_img_frame)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void theGridShowsTwentyFramesAndATapEditsThatFrame() throws Exception {
        FramesActivity frames = open(FramesActivity.class);
        GridView grid = frames.findViewById(R.id.frames_grid);
        assertEquals(20, grid.getAdapter().getCount());
        for (int i = 0; i < 20; i++) {
            assertNotNull(((FramesAdapter) grid.getAdapter()).getItem(i).thumb);
        }
        // Frames 1 and 4 must differ at this pixel, so the next check cannot pass just by showing
        // the first frame.
        assertNotEquals(frameColour(1), frameColour(4));

        assertEquals(frameColour(4), shownFrameColour(openEditor(3)));
    }

    private static void clickButton(Activity screen, String word) {
        // The crop screen's button is found by its label rather than an id, searching every view
        // under the decor view.
        for (Button button : Screens.find(screen.getWindow().getDecorView(), Button.class)) {
            if (button.getText().toString().equals(word)) {
                button.performClick();
                return;
            }
        }
        // Reaching this line means no button has that exact label, and the test fails here instead
        // of going on without the click.
        throw new AssertionError("no button " + word);
    }

    /** Taps the slot, picks the file in the picker and returns the crop request it leads to. */
    private static IntentForResult pickInto(EditorActivity editor, int slot, Intent picked) {
        // The touch goes through the slot's own touch handling, which opens the picker on a tap;
        // the drag test shows that a drag does not.
        tap(editor.findViewById(slot), 20, 20);
        IntentForResult pick = latestStartedForResult(editor);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // receiveResult gives the editor RESULT_OK and the picked data for the request that
        // started the chooser, as the picker would on return.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // This is the crop request the editor starts next, or null when it starts nothing, as for
        // a pick with no data.
        return latestStartedForResult(editor);
    }

    /** The last screen started for a result since the last call; null if none was. */
    private static IntentForResult latestStartedForResult(Activity activity) {
        IntentForResult latest = null, next;
        // Drains every entry started for a result, so a later call only sees requests made after
        // this one.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            // An entry with a negative request code is a plain start that expects no result, so it
            // never replaces the latest real request.
            latest = next.requestCode >= 0 ? next : latest;
        }
        return latest;
    }

    private static void cropAndReturn(EditorActivity editor, IntentForResult crop, boolean done) throws Exception {
        // Only UCrop's request code counts as a crop request.
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // The crop intent names UCrop's screen and carries its input and output, so opening it
        // runs the crop as a user would.
        Activity cropScreen = Screens.open(crop.intent);
        if (done) {
            // Without Done, the crop screen must still finish on its own, as it does when its
            // input cannot be decoded.
            clickButton(cropScreen, "Done");
        }
        assertTrue(cropScreen.isFinishing());
        // Whatever code and data the crop screen set as its result go back to the editor
        // unchanged.
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
    }

    @Test
    public void eachSlotShowsThePickedPhotoCroppedSquare() throws Exception {
        EditorActivity editor = openEditor(0);
        File photo = new File(Screens.app().getCacheDir(), "picked.png");
        // The photo is 200 by 100 and blue, with its left 50 columns painted red below.
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.BLUE);
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < 100; y++) {
                wide.setPixel(x, y, Color.RED);
            }
        }
        try (FileOutputStream out = new FileOutputStream(photo)) {
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Both slots go through the same tap, pick and crop path, one after the other.
        for (int slot : new int[]{R.id.editor_img_add_1, R.id.editor_img_add_2}) {
            cropAndReturn(editor, pickInto(editor, slot, new Intent().setData(Uri.fromFile(photo))), true);
            Bitmap cropped = ((BitmapDrawable) ((ImageView) editor.findViewById(slot)).getDrawable()).getBitmap();
            // A square crop of a 200 by 100 photo keeps the full height, which gives 100 by 100.
            assertEquals(100, cropped.getWidth());
            assertEquals(100, cropped.getHeight());
            // A centred square covers columns 50 to 149 of the photo, so column 2 of the crop is
            // blue. A crop starting at column 0 would be red there.
            int left = cropped.getPixel(2, 50);
            assertTrue("the middle of the photo is kept, its red left edge cut", Color.blue(left) > 200 && Color.red(left) < 50);
        }
    }

    @Test
    public void aSlotsPhotoDragsAndZoomsWithoutOpeningThePicker() throws Exception {
        EditorActivity editor = openEditor(0);
        ImageView slot = editor.findViewById(R.id.editor_img_add_1);
        // Setting the bitmap directly skips the picker, and the slot's own code fits the image to
        // its size.
        slot.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        float[] fitted = new float[9], moved = new float[9], zoomed = new float[9];
        slot.getImageMatrix().getValues(fitted);
        // A 100 px square shown at scale 3.5 means the side it fills measures 350 px in this
        // layout.
        assertEquals("the photo fills the slot", 3.5f, fitted[Matrix.MSCALE_X], 0.001);

        // The drag moves 60 px to the right in four steps, then lifts the finger.
        Screens.drag(slot, 100, 100, 160, 100);
        slot.getImageMatrix().getValues(moved);
        // The photo's translation follows the finger one to one, within half a pixel.
        assertEquals(fitted[Matrix.MTRANS_X] + 60, moved[Matrix.MTRANS_X], 0.5);
        // Both fingers start at (75, 175) and (275, 175), 200 px apart.
        fingers(slot, MotionEvent.ACTION_DOWN, 0, 75, 175);
        fingers(slot, MotionEvent.ACTION_POINTER_DOWN, 1, 75, 175, 275, 175);
        // Each step spreads the fingers 25 px further on each side, ending 350 px apart, which is
        // 1.75 times the start. The test only asks for more than 1.2 times the fitted scale.
        for (int step = 1; step <= 3; step++) {
            fingers(slot, MotionEvent.ACTION_MOVE, 0, 75 - 25 * step, 175, 275 + 25 * step, 175);
        }
        fingers(slot, MotionEvent.ACTION_POINTER_UP, 1, 0, 175, 350, 175);
        fingers(slot, MotionEvent.ACTION_UP, 0, 0, 175);
        slot.getImageMatrix().getValues(zoomed);
        assertTrue(zoomed[Matrix.MSCALE_X] > fitted[Matrix.MSCALE_X] * 1.2f);
        // Neither the drag nor the pinch started the picker.
        assertEquals(null, latestStartedForResult(editor));
    }

    @Test
    public void aPickWithoutAnImageOrAnUnreadableImageIsReported() throws Exception {
        EditorActivity editor = openEditor(0);
        // A result without data starts no crop and shows a toast instead.
        assertEquals(null, pickInto(editor, R.id.editor_img_add_1, new Intent()));
        assertEquals("Cannot Retrieve Selected Image", ShadowToast.getTextOfLatestToast());

        File notAnImage = new File(Screens.app().getCacheDir(), "notes.jpg");
        // The file has an image name but holds text, so the pick is accepted and only the crop
        // fails to read it.
        Files.write(notAnImage.toPath(), "not an image".getBytes());
        cropAndReturn(editor, pickInto(editor, R.id.editor_img_add_1, new Intent().setData(Uri.fromFile(notAnImage))), false);
        assertEquals("The image can't be read", ShadowToast.getTextOfLatestToast());
        // The failed crop leaves the slot empty.
        assertEquals(null, ((ImageView) editor.findViewById(R.id.editor_img_add_1)).getDrawable());
    }

    @Test
    public void theFramesDialogChangesTheFrameAndCancelCloses() throws Exception {
        EditorActivity editor = openEditor(0);
        editor.findViewById(R.id.editor_rel_frames_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.dialog_frames_grid);
        assertEquals(20, grid.getAdapter().getCount());
        // Position 5 holds frame_6, and choosing it closes the dialog.
        grid.performItemClick(grid.getChildAt(5), 5, 0);
        assertFalse(dialog.isShowing());
        assertEquals(frameColour(6), shownFrameColour(editor));

        editor.findViewById(R.id.editor_rel_frames_layout).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and leaves frame_6 in place.
        again.findViewById(R.id.dialog_frames_btn_cancel).performClick();
        assertFalse(again.isShowing());
        assertEquals(frameColour(6), shownFrameColour(editor));
    }

    /** Saves the locket and returns the file written into the app folder. */
    static File save(EditorActivity editor) {
        File folder = new File(Environment.getExternalStorageDirectory(), DataHelper.folder_name);
        // listFiles returns null while the folder does not exist, which the check below counts as
        // zero files.
        File[] before = folder.listFiles();
        editor.findViewById(R.id.editor_rel_save_layout).performClick();
        assertEquals("Image Save Successfully", ShadowToast.getTextOfLatestToast());
        // Exactly one new file must appear in the folder after the save.
        assertEquals((before == null ? 0 : before.length) + 1, folder.listFiles().length);
        // EditorActivity.path holds the path of the file the save wrote.
        return new File(EditorActivity.path);
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndOpensNothing() throws Exception {
        EditorActivity editor = openEditor(0);
        File folder = new File(Environment.getExternalStorageDirectory(), DataHelper.folder_name);
        // Deleting a directory only works when it is empty. A plain file of the same name then
        // takes its place, so writing into the folder fails.
        assertTrue(folder.delete());
        Files.write(folder.toPath(), new byte[0]);
        editor.findViewById(R.id.editor_rel_save_layout).performClick();
        assertEquals("Image Save Failed", ShadowToast.getTextOfLatestToast());
        // A failed save must not open the saved screen.
        assertEquals(null, Screens.nextStarted());
    }

    @Test
    public void saveWritesThePngOpensItAndSharesIt() throws Exception {
        EditorActivity editor = openEditor(2);
        File saved = save(editor);
        byte[] head = Arrays.copyOf(Files.readAllBytes(saved.toPath()), 4);
        // The first four bytes of a PNG file are 0x89 followed by the letters PNG.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // The saved image has the locket view's width, so the view is saved at its on-screen size.
        assertEquals(editor.findViewById(R.id.editor_img_last).getWidth(), image.getWidth());
        // Position 2 shows frame_3, and its colour must come through in the saved file.
        assertEquals(frameColour(3), image.getPixel(1, 1));

        Activity savedScreen = open(opened(SaveActivity.class));
        Bitmap shown = ((BitmapDrawable) ((ImageView) savedScreen.findViewById(R.id.iv_img)).getDrawable()).getBitmap();
        // sameAs compares size, pixel format and every pixel.
        assertTrue(shown.sameAs(image));
        savedScreen.findViewById(R.id.share).performClick();
        Intent chooser = Screens.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent inside the chooser carries the file as EXTRA_STREAM.
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        savedScreen.findViewById(R.id.backpress).performClick();
        assertTrue(savedScreen.isFinishing());

        // Back on the editor finishes it.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
