/*
 * Drives a PhotoSorterView directly, without an activity. The view is measured and laid out at 400
 * by 400, and a 100 by 20 red bar is placed on it with setPinchWidget. The resulting layer is read
 * from DataHelper.first_image. Synthetic touches from Screens.fingers then move, scale and rotate
 * that layer, and the rotation is confirmed by drawing the view into a bitmap.
 */
package com.garbetix.lovelocket.locketPack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.garbetix.lovelocket.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** MultiTouchController moving, scaling and rotating the image layers of a PhotoSorterView. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSorterViewTest {

    private PhotoSorterView view;
    private PhotoSorterView.Img image;

    @Before
    public void placeABarOnTheView() {
        view = new PhotoSorterView(Screens.app());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        Bitmap bar = Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888);
        bar.eraseColor(Color.RED);
        // setPinchWidget is called with chkGallery at 1, which is the setting under which the test
        // reads the new layer from first_image.
        EditorActivity.chkGallery = 1;
        // The bar is centred at (200, 200), and every expected position below is measured from
        // there.
        view.setPinchWidget(bar, 400, 400, 200, 200);
        image = DataHelper.first_image;
    }

    private void fingers(int action, int pointer, float... xy) {
        Screens.fingers(view, action, pointer, xy);
    }

    @Test
    public void oneFingerMovesTheImageItStartsOn() {
        // The finger lands on the bar's centre and moves by (15, 20) twice, so the centre follows
        // to (230, 240).
        fingers(MotionEvent.ACTION_DOWN, 0, 200, 200);
        fingers(MotionEvent.ACTION_MOVE, 0, 215, 220);
        fingers(MotionEvent.ACTION_MOVE, 0, 230, 240);
        fingers(MotionEvent.ACTION_UP, 0, 230, 240);
        assertEquals(230, image.getCenterX(), 0.01);
        assertEquals(240, image.getCenterY(), 0.01);

        // A touch at (5, 5) is off the bar, so no layer is taken and the move leaves the centre
        // where it was.
        fingers(MotionEvent.ACTION_DOWN, 0, 5, 5);
        fingers(MotionEvent.ACTION_MOVE, 0, 100, 100);
        fingers(MotionEvent.ACTION_UP, 0, 100, 100);
        assertEquals(230, image.getCenterX(), 0.01);
        assertEquals(240, image.getCenterY(), 0.01);
    }

    @Test
    public void twoFingersScaleAndRotateTheImageAndItDrawsSo() {
        // This is the starting scale, whatever setPinchWidget chose.
        float scale = image.getScaleFactor();
        fingers(MotionEvent.ACTION_DOWN, 0, 190, 200);
        fingers(MotionEvent.ACTION_POINTER_DOWN, 1, 190, 200, 210, 200);
        // The span between the fingers grows from 20 to 40 px, so the scale doubles.
        fingers(MotionEvent.ACTION_MOVE, 0, 180, 200, 220, 200);
        assertEquals(2 * scale, image.getScaleFactor(), 0.001);
        // The span stays 40 but turns from horizontal to vertical, so the angle grows by pi/2 and
        // the scale stays the same.
        fingers(MotionEvent.ACTION_MOVE, 0, 200, 180, 200, 220);
        assertEquals(Math.PI / 2, image.getAngle(), 0.001);
        assertEquals(2 * scale, image.getScaleFactor(), 0.001);
        fingers(MotionEvent.ACTION_POINTER_UP, 1, 200, 180, 200, 220);
        fingers(MotionEvent.ACTION_UP, 0, 200, 180);
        // The fingers' midpoint stayed at x 200 through every move.
        assertEquals(200, image.getCenterX(), 0.01);

        Bitmap drawn = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // Half the bar's length is 50 px at its first scale, which doubles here.
        float halfLength = 50 * 2 * scale;
        // A point 80% of that half-length above the centre lies on the upright bar. The same
        // distance to the right is off it.
        assertEquals("the bar now stands upright", Color.RED, drawn.getPixel(200, (int) (200 - 0.8f * halfLength)));
        assertNotEquals(Color.RED, drawn.getPixel((int) (200 + 0.8f * halfLength), 200));
    }
}
