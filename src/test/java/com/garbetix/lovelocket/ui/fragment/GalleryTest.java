/*
 * Robolectric tests of the saved-locket gallery and of the image screen opened from it. Three
 * solid-colour JPEG files are written into the app folder on external storage, then the gallery is
 * reached through MainActivity's my-images button. The tests check the grid count and that tapping
 * an item finishes the gallery and opens MyimageActivity at that position. They then check that
 * share starts a chooser for the shown file, that delete removes only that file and goes back to
 * the gallery, and that back asks for the gallery with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.garbetix.lovelocket.ui.fragment;

import static com.garbetix.lovelocket.Screens.open;
import static com.garbetix.lovelocket.Screens.opened;
import static com.garbetix.lovelocket.Screens.writeImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.garbetix.lovelocket.R;
import com.garbetix.lovelocket.Screens;
import com.garbetix.lovelocket.locketPack.DataHelper;
import com.garbetix.lovelocket.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The saved lockets: the gallery grid and the pager that deletes and shares them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * The app folder under external storage; each saved file is named folder_name, a number and
     * .jpg, and here the numbers are 1000 to 1002.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), DataHelper.folder_name);
    /**
     * Filled by saveThreeLockets; the tests expect grid position i to show saved[i].
     */
    private final File[] saved = new File[3];

    @Before
    public void freshApp() {
        Screens.resetAppState();
    }

    private void saveThreeLockets() throws Exception {
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            // Each image is 60 by 60 pixels of a single colour: red, green, then blue.
            saved[i] = writeImage(new File(folder, DataHelper.folder_name + (1000 + i) + ".jpg"), 60, 60, colours[i]);
        }
    }

    private static Activity openGalleryFromMain() throws Exception {
        open(MainActivity.class).findViewById(R.id.btn_my_images).performClick();
        return open(opened(GalleryActivity.class));
    }

    private static int shownCount(Activity gallery) {
        return ((GridView) gallery.findViewById(R.id.gallery_grid)).getAdapter().getCount();
    }

    private static Activity openImage(Activity gallery, int position) throws Exception {
        GridView grid = gallery.findViewById(R.id.gallery_grid);
        // performItemClick takes the child view, the position and an id; the position is passed
        // for the id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Tapping an item finishes the gallery as it opens the image screen.
        assertTrue(gallery.isFinishing());
        return open(opened(MyimageActivity.class));
    }

    @Test
    public void theGalleryShowsTheSavedLocketsAndOpensTheTappedOne() throws Exception {
        saveThreeLockets();
        Activity gallery = openGalleryFromMain();
        assertEquals(3, shownCount(gallery));

        Activity image = openImage(gallery, 1);
        ViewPager pager = image.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // The pager is drawn into a bitmap of its own size, so the centre pixel shows the current
        // image, green for position 1.
        Bitmap shown = Bitmap.createBitmap(pager.getWidth(), pager.getHeight(), Bitmap.Config.ARGB_8888);
        pager.draw(new Canvas(shown));
        assertEquals(Color.GREEN, shown.getPixel(pager.getWidth() / 2, pager.getHeight() / 2));
    }

    @Test
    public void theShownImageIsSharedDeletedAndBackReturnsToTheGallery() throws Exception {
        saveThreeLockets();
        Activity image = openImage(openGalleryFromMain(), 1);

        image.findViewById(R.id.shareimg).performClick();
        Intent chooser = Screens.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a send intent whose stream is the file URI of the shown locket.
        assertEquals(Uri.fromFile(saved[1]), share.getParcelableExtra(Intent.EXTRA_STREAM));

        image.findViewById(R.id.deleteImageview).performClick();
        assertFalse(saved[1].exists());
        assertTrue(saved[0].exists() && saved[2].exists());
        // Delete removes only the shown file and finishes the image screen, which starts the
        // gallery again, now with two items.
        assertTrue(image.isFinishing());
        Activity gallery = open(opened(GalleryActivity.class));
        assertEquals(2, shownCount(gallery));

        Activity again = openImage(gallery, 0);
        again.onBackPressed();
        assertTrue(again.isFinishing());
        // Back finishes the image screen and starts the gallery with FLAG_ACTIVITY_CLEAR_TOP,
        // which on Android clears any activities stacked above an existing gallery instead of
        // adding another.
        assertTrue((opened(GalleryActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void withNoSavedLocketTheGalleryOpensEmpty() throws Exception {
        assertFalse(folder.exists());
        assertEquals(0, shownCount(openGalleryFromMain()));
        folder.mkdirs();
        // The grid shows no items both when the folder is missing and when it exists but is empty.
        assertEquals(0, shownCount(openGalleryFromMain()));
    }
}
