/*
 * Robolectric tests of the locket editor's text overlay: opening it, typing words in the
 * write-text fragment, tapping a placed text to edit it, dragging it, and closing the overlay with
 * OK or Cancel. Each test starts from a reset app state and an editor opened through
 * EditorTest.openEditor(0). The helpers find the write-text fragment by its tag, the
 * CustomRelativeLayout overlays inside the locket view, and the TextViews in them. Saved output is
 * checked by decoding the file EditorTest.save writes and counting pixels close to colorPrimary in
 * horizontal bands, one band per text slot. The overlay must be open before write is called, and
 * taps and drags go to the locket at points taken from a placed TextView.
 */
package com.garbetix.lovelocket.locketPack;

import static com.garbetix.lovelocket.Screens.drag;
import static com.garbetix.lovelocket.Screens.find;
import static com.garbetix.lovelocket.Screens.idle;
import static com.garbetix.lovelocket.Screens.tap;
import static com.garbetix.lovelocket.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garbetix.lovelocket.R;
import com.garbetix.lovelocket.Screens;
import com.garbetix.lovelocket.locketPack.canvastextview.CustomRelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Writing texts on the locket, editing them, keeping them and saving them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {

    /**
     * A new editor is opened for each test; locket is its R.id.editor_img_last view, which
     * overlays are searched under and which taps and drags are sent to.
     */
    private EditorActivity editor;
    private ViewGroup locket;

    @Before
    public void openEditor() throws Exception {
        Screens.resetAppState();
        editor = EditorTest.openEditor(0);
        locket = editor.findViewById(R.id.editor_img_last);
    }

    /**
     * Gives null while the fragment tagged FONT_FRAGMENT is absent or not added, so a test can
     * assert that the write-text screen has closed; write dereferences it, so it needs the screen
     * open.
     */
    private View writeTextScreen() {
        Fragment writing = editor.getSupportFragmentManager().findFragmentByTag("FONT_FRAGMENT");
        return writing == null || !writing.isAdded() ? null : writing.getView();
    }

    /** Types the words in the open write-text screen and confirms them. */
    private void write(String words) {
        EditText field = writeTextScreen().findViewById(R.id.et_write_text);
        field.setText(words);
        writeTextScreen().findViewById(R.id.btn_write_text_ok).performClick();
        idle();
    }

    private void openTextOverlay() {
        editor.findViewById(R.id.editor_rel_text_layout).performClick();
        idle();
    }

    private List<CustomRelativeLayout> overlays() {
        return find(locket, CustomRelativeLayout.class);
    }

    private List<String> placedTexts() {
        // Only the first overlay is read, and the OK and Cancel button labels are removed from its
        // strings, so a list holding Forever, OK and Cancel leaves just Forever.
        List<String> words = texts(overlays().get(0));
        words.removeAll(List.of("OK", "Cancel"));
        return words;
    }

    /** How many pixels of the text colour the saved locket has in the band of the n-th text. */
    private int textPixelsSaved(int n) {
        // Each call saves the locket again and decodes the file that the save returns.
        Bitmap saved = BitmapFactory.decodeFile(EditorTest.save(editor).getPath());
        int colour = editor.getResources().getColor(R.color.colorPrimary);
        // Bands start a quarter of the way down and step 42 px per text slot, each 28 px tall; for
        // a 400 px high image, n = 1 scans rows 142 to 169.
        int top = (int) (saved.getHeight() / 4f + n * 42);
        int count = 0;
        // Columns run from an eighth of the width to 40 px short of the right edge.
        for (int x = saved.getWidth() / 8; x < saved.getWidth() - 40; x++) {
            for (int y = top; y < top + 28; y++) {
                int pixel = saved.getPixel(x, y);
                // A pixel counts when the summed absolute differences of its red, green and blue
                // from colorPrimary are below 30, so near shades of the text colour still match.
                if (Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour)) + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 30) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void writtenTextsArePlacedOnTheLocket() {
        openTextOverlay();
        assertEquals(1, overlays().size());
        assertEquals("the locket, brought to the front, keeps its place", 0, locket.getTop());
        write("Forever");
        assertEquals(List.of("Forever"), placedTexts());
        // Confirming the text closes the write-text fragment.
        assertEquals(null, writeTextScreen());

        // OK closes the first overlay, yet the next overlay lists both texts, so texts confirmed
        // with OK carry over.
        overlays().get(0).findViewById(R.id.canvas_text_ok).performClick();
        openTextOverlay();
        write("Together");
        assertEquals(List.of("Forever", "Together"), placedTexts());
    }

    @Test
    public void aTappedTextIsEditedInItsPlace() {
        openTextOverlay();
        write("Forever");
        // These tests take the third TextView in the overlay as the placed text.
        TextView placed = find(overlays().get(0), TextView.class).get(2);
        // The point is 5 px inside the text's top-left corner, so the tap lands on it.
        float x = placed.getX() + 5, y = placed.getY() + 5;
        tap(locket, x, y);
        EditText field = writeTextScreen().findViewById(R.id.et_write_text);
        assertEquals("Forever", field.getText().toString());
        write("Always");
        assertEquals(List.of("Always"), placedTexts());
        // After the edit the text keeps its x, which is 5 less than the tapped x.
        assertEquals(x - 5, find(overlays().get(0), TextView.class).get(2).getX(), 0.01);
    }

    @Test
    public void okKeepsTheTextsAndTheirEditsCancelDropsWhatItsOverlayDid() {
        // With no text yet, band 0 of the saved locket has no text-coloured pixels.
        assertEquals(0, textPixelsSaved(0));
        openTextOverlay();
        write("Forever");
        float oldY = find(overlays().get(0), TextView.class).get(2).getY();
        overlays().get(0).findViewById(R.id.canvas_text_ok).performClick();
        idle();
        assertTrue(overlays().isEmpty());
        // After OK the text is drawn into the save, giving more than 20 matching pixels in band 0.
        assertTrue(textPixelsSaved(0) > 20);

        openTextOverlay();
        write("Gone");
        assertEquals(List.of("Forever", "Gone"), placedTexts());
        overlays().get(0).findViewById(R.id.canvas_text_cancel).performClick();
        idle();
        assertTrue(overlays().isEmpty());
        assertTrue(textPixelsSaved(0) > 20);
        // Cancel dropped Gone, so band 1 stays empty while Forever is still drawn in band 0.
        assertEquals(0, textPixelsSaved(1));

        // "Forever" edited to "Always" and moved two bands down: Cancel undoes both, OK keeps them
        for (int closer : new int[] {R.id.canvas_text_cancel, R.id.canvas_text_ok}) {
            openTextOverlay();
            // Each pass reopens the overlay and expects Forever in its first place, which holds
            // because the pass before it was Cancel.
            assertEquals(List.of("Forever"), placedTexts());
            TextView placed = find(overlays().get(0), TextView.class).get(2);
            assertEquals(oldY, placed.getY(), 0.01);
            float x = placed.getX() + 5, y = placed.getY() + 5;
            tap(locket, x, y);
            write("Always");
            // A drag of 84 px down moves the text two 42 px bands, from band 0 to band 2.
            drag(locket, x, y, x, y + 84);
            assertEquals(oldY + 84, find(overlays().get(0), TextView.class).get(2).getY(), 0.01);
            overlays().get(0).findViewById(closer).performClick();
            idle();
            // Only the Cancel pass is checked inside the loop; after the OK pass, the lines below
            // check band 2.
            if (closer == R.id.canvas_text_cancel) {
                assertTrue(textPixelsSaved(0) > 20);
                assertEquals(0, textPixelsSaved(2));
            }
        }
        assertEquals(0, textPixelsSaved(0));
        assertTrue(textPixelsSaved(2) > 20);
        openTextOverlay();
        assertEquals(List.of("Always"), placedTexts());
        assertEquals(oldY + 84, find(overlays().get(0), TextView.class).get(2).getY(), 0.01);
    }
}
