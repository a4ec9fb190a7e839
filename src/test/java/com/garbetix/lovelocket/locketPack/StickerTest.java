/*
 * Opens the editor, shows the sticker strip and taps its first two items, so every test starts
 * with two stickers at the locket's centre and the second one in edit. Stickers are told apart by
 * the pixel at (32, 32) of their drawables. Whether a sticker is in edit is seen from the delete
 * control's red just outside its image's top-left corner. Taps and drags are sent to the locket
 * container, so the views' own touch handling decides which sticker is hit.
 */
package com.garbetix.lovelocket.locketPack;

import static com.garbetix.lovelocket.Screens.drag;
import static com.garbetix.lovelocket.Screens.find;
import static com.garbetix.lovelocket.Screens.idle;
import static com.garbetix.lovelocket.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.garbetix.lovelocket.R;
import com.garbetix.lovelocket.Screens;
import com.garbetix.lovelocket.locketPack.view.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The sticker strip and the stickers it puts on the locket. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {
    /**
     * This is an opaque colour, so it only matches pixels the delete control draws at full alpha.
     */
    private static final int DELETE_RED = Color.rgb(211, 47, 47);

    private EditorActivity editor;
    private ViewGroup locket;
    private float centreX, centreY;

    @Before
    public void openEditorWithTwoStickers() throws Exception {
        Screens.resetAppState();
        editor = EditorTest.openEditor(0);
        editor.findViewById(R.id.sticker_editor).performClick();
        // Runs the posted work so the strip and the locket are laid out before their sizes and
        // children are read.
        idle();
        locket = editor.findViewById(R.id.editor_img_last);
        centreX = locket.getWidth() / 2f;
        centreY = locket.getHeight() / 2f;
        HorizontalListView strip = editor.findViewById(R.id.stickergallary);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(30, strip.getAdapter().getCount());
        tapStripItem(strip, 0);
        tapStripItem(strip, 1);
    }

    private static void tapStripItem(HorizontalListView strip, int position) {
        // The strip reuses its child views, so a position maps to the child at its offset from the
        // first visible one.
        View item = strip.getChildAt(position - strip.getFirstVisiblePosition());
        // The tap lands on the item's centre, in the strip's own coordinates.
        tap(strip, (item.getLeft() + item.getRight()) / 2f, strip.getHeight() / 2f);
    }

    private List<StickerView> stickers() {
        return find(locket, StickerView.class);
    }

    private static int stickerColour(int number) {
        int id = Screens.app().getResources().getIdentifier("sticker_" + number, "drawable", Screens.app().getPackageName());
        return BitmapFactory.decodeResource(Screens.app().getResources(), id).getPixel(32, 32);
    }

    private static Bitmap drawn(View view) {
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    /** The pixel just left of the image's top-left corner: red while the delete control shows. */
    private int besideTopLeft(Bitmap picture, float imageCentreX) {
        // With the image reaching 32 px to each side of its centre, x = centre - 40 is 8 px left
        // of its edge, on the line of its top.
        return picture.getPixel((int) imageCentreX - 32 - 8, (int) centreY - 32);
    }

    @Test
    public void theStripAddsStickersAndOnlyTheNewestIsInEdit() {
        List<StickerView> stickers = stickers();
        assertEquals(2, stickers.size());
        // EditorActivity.mCurrentView is the sticker in edit, and the newest one added takes it.
        assertSame(stickers.get(1), EditorActivity.mCurrentView);
        // The newest sticker is drawn at the locket's centre, on top.
        assertEquals(stickerColour(2), drawn(stickers.get(1)).getPixel((int) centreX, (int) centreY));
        assertEquals(DELETE_RED, besideTopLeft(drawn(stickers.get(1)), centreX));
        // The earlier sticker loses its delete control once the newer one is in edit.
        assertNotEquals(DELETE_RED, besideTopLeft(drawn(stickers.get(0)), centreX));
    }

    @Test
    public void aStickerDragsATapSelectsAnotherAndDeleteRemovesOnlyIt() {
        List<StickerView> stickers = stickers();
        // The drag starts on the top sticker and moves it 80 px right. Its old centre becomes
        // fully transparent (0).
        drag(locket, centreX, centreY, centreX + 80, centreY);
        assertEquals(stickerColour(2), drawn(stickers.get(1)).getPixel((int) centreX + 80, (int) centreY));
        assertEquals(0, drawn(stickers.get(1)).getPixel((int) centreX, (int) centreY));

        // With the top sticker moved away, a tap at the centre hits the first sticker.
        tap(locket, centreX, centreY);
        assertSame("the sticker below the tap is now in edit", stickers.get(0), EditorActivity.mCurrentView);
        assertNotEquals(DELETE_RED, besideTopLeft(drawn(stickers.get(1)), centreX + 80));

        // The tap is 36 px left of and 32 px above the centre, 4 px outside the image, on the
        // delete control. It removes only the sticker in edit.
        tap(locket, centreX - 32 - 4, centreY - 32);
        // The same instance of the second sticker is the only one left.
        assertEquals(List.of(stickers.get(1)), stickers());
    }

    @Test
    public void deleteOnASheetStickerRemovesThatStickerNotTheNewest() {
        // Two more stickers are added directly; the third one's vertical centre is read from its
        // bounds below.
        EditorActivity.addStickerView(editor);
        EditorActivity.addStickerView(editor);
        idle();
        List<StickerView> stickers = stickers();
        float sheetCentreY = stickers.get(2).getTop() + stickers.get(2).getHeight() / 2f;
        // The newest sticker is dragged off the third one, so the tap that follows selects the
        // third.
        drag(locket, centreX, sheetCentreY, centreX + 80, sheetCentreY);
        tap(locket, centreX, sheetCentreY);
        assertSame(stickers.get(2), EditorActivity.mCurrentView);

        tap(locket, centreX - 32 - 4, sheetCentreY - 32);
        // Only the third sticker goes, and the others keep their order.
        assertEquals(List.of(stickers.get(0), stickers.get(1), stickers.get(3)), stickers());
    }

    @Test
    public void theSavedLocketShowsTheStickersWhereTheyWereLeft() {
        drag(locket, centreX, centreY, centreX + 80, centreY);
        // save also checks the success toast and that exactly one new file was written.
        Bitmap saved = BitmapFactory.decodeFile(EditorTest.save(editor).getPath());
        assertEquals(stickerColour(2), saved.getPixel((int) centreX + 80, (int) centreY));
        // The first sticker stays at the centre in the saved image.
        assertEquals(stickerColour(1), saved.getPixel((int) centreX, (int) centreY));
        // No pixel of the delete control reaches the file, so the edit state is cleared before the
        // locket is drawn.
        assertNotEquals("no sticker is saved in edit", DELETE_RED, besideTopLeft(saved, centreX + 80));
    }
}
