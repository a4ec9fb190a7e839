/*
 * Keeps one matrix for the photo. fitPhoto resets it to a centre crop whenever the image or the
 * view size changes, and gestures then add translations and scalings on top of it. Every touch
 * goes to the scale detector first; the gesture detector sees events only while no pinch runs, so
 * dragging and pinching do not act at once.
 */
package com.garbetix.lovelocket.locketPack;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A photo slot of the editor. A new photo fills the slot (centre crop); one finger drags it inside
 * the slot, two fingers pinch-zoom it, and a tap is a click.
 */
public class TouchImageView extends ImageView {
    private final Matrix photoMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is required, or setImageMatrix has no effect on drawing.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector keep tracking, so scrolls and taps are
                // reported.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distance is previous minus current position, so it is negated to make the
                // photo follow the finger.
                photoMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(photoMatrix);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the focus point, so the spot between the fingers stays under them.
                photoMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(photoMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always consumes the event, so the view receives the whole gesture.
        return true;
    }

    /** Reloads even when the Uri is the one shown already: each crop is written to the same file. */
    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(null);
        super.setImageURI(uri);
        fitPhoto();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitPhoto();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change refits the photo and drops any pan or zoom made so far.
        fitPhoto();
    }

    private void fitPhoto() {
        Drawable photo = getDrawable();
        // photoMatrix is still null while ImageView's constructor sets an image from XML
        if (photoMatrix == null || photo == null || getWidth() == 0 || photo.getIntrinsicWidth() <= 0 || photo.getIntrinsicHeight() <= 0) {
            return;
        }
        // The larger ratio fills both sides. For example, a 300×200 slot and a 600×600 photo give
        // max(0.5, 0.333) = 0.5, so the photo is drawn at 300×300 and shifted by (0, −50).
        float scale = Math.max(getWidth() / (float) photo.getIntrinsicWidth(), getHeight() / (float) photo.getIntrinsicHeight());
        photoMatrix.setScale(scale, scale);
        photoMatrix.postTranslate((getWidth() - photo.getIntrinsicWidth() * scale) / 2, (getHeight() - photo.getIntrinsicHeight() * scale) / 2);
        setImageMatrix(photoMatrix);
    }
}
