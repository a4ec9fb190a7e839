package com.garbetix.lovelocket.locketPack;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Turns touches into moves, scales and rotations of the objects of a MultiTouchObjectCanvas. A
 * touch selects the object under it; one finger moves it by the finger's travel, two fingers also
 * scale it by the change of their distance and rotate it by the change of their angle, as far as
 * the canvas allows through getPositionAndScale. Lifting the last finger ends the gesture.
 */
public class MultiTouchController<T> {
    private final MultiTouchObjectCanvas<T> objectCanvas;
    private final PointInfo currPoint = new PointInfo();
    private final PointInfo startPoint = new PointInfo();
    private final PositionAndScale startPosAndScale = new PositionAndScale();
    private final PositionAndScale currPosAndScale = new PositionAndScale();
    private T selectedObject;

    public MultiTouchController(MultiTouchObjectCanvas<T> objectCanvas, Context context) {
        this.objectCanvas = objectCanvas;
    }

    public boolean onTouchEvent(MotionEvent event) {
        currPoint.set(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selectedObject = objectCanvas.getDraggableObjectAtPoint(currPoint);
                objectCanvas.selectObject(selectedObject, currPoint);
                anchor();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // the fingers on the object changed: the gesture goes on from here
                anchor();
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectedObject != null) {
                    move();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedObject = null;
                objectCanvas.selectObject(null, currPoint);
                break;
        }
        return true;
    }

    private void anchor() {
        if (selectedObject != null) {
            objectCanvas.getPositionAndScale(selectedObject, startPosAndScale);
            startPoint.set(currPoint);
        }
    }

    private void move() {
        PositionAndScale start = startPosAndScale;
        float scale = start.scale, scaleX = start.scaleX, scaleY = start.scaleY, angle = start.angle;
        if (currPoint.multiTouch && startPoint.multiTouch) {
            if (start.updateScale && startPoint.span > 0) {
                scale = start.scale * currPoint.span / startPoint.span;
            }
            if (start.updateScaleXY && startPoint.spanX > 0 && startPoint.spanY > 0) {
                scaleX = start.scaleX * currPoint.spanX / startPoint.spanX;
                scaleY = start.scaleY * currPoint.spanY / startPoint.spanY;
            }
            if (start.updateAngle) {
                angle = start.angle + currPoint.angle - startPoint.angle;
            }
        }
        currPosAndScale.set(start.xOff + currPoint.x - startPoint.x, start.yOff + currPoint.y - startPoint.y,
                start.updateScale, scale, start.updateScaleXY, scaleX, scaleY, start.updateAngle, angle);
        objectCanvas.setPositionAndScale(selectedObject, currPosAndScale, currPoint);
    }

    /**
     * Where the fingers are: one finger's point, or the middle of two with their distance and
     * angle (radians). A finger that is being lifted no longer counts.
     */
    public static class PointInfo {
        private float x, y, span, spanX, spanY, angle;
        private boolean multiTouch;

        void set(MotionEvent event) {
            int lifted = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
            int first = -1, second = -1;
            for (int i = 0; i < event.getPointerCount() && second < 0; i++) {
                if (i == lifted) {
                    continue;
                }
                if (first < 0) {
                    first = i;
                } else {
                    second = i;
                }
            }
            multiTouch = second >= 0;
            if (multiTouch) {
                float dx = event.getX(second) - event.getX(first);
                float dy = event.getY(second) - event.getY(first);
                x = (event.getX(first) + event.getX(second)) / 2;
                y = (event.getY(first) + event.getY(second)) / 2;
                spanX = Math.abs(dx);
                spanY = Math.abs(dy);
                span = (float) Math.hypot(dx, dy);
                angle = (float) Math.atan2(dy, dx);
            } else {
                x = event.getX(first);
                y = event.getY(first);
                span = spanX = spanY = angle = 0;
            }
        }

        public void set(PointInfo other) {
            x = other.x;
            y = other.y;
            span = other.span;
            spanX = other.spanX;
            spanY = other.spanY;
            angle = other.angle;
            multiTouch = other.multiTouch;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public boolean isMultiTouch() {
            return multiTouch;
        }
    }

    /**
     * An object's centre, scale and angle (radians), and which of scale, per-axis scale and angle
     * a gesture may change.
     */
    public static class PositionAndScale {
        private float xOff, yOff, scale = 1, scaleX = 1, scaleY = 1, angle;
        private boolean updateScale, updateScaleXY, updateAngle;

        public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY, float scaleX, float scaleY, boolean updateAngle, float angle) {
            this.xOff = xOff;
            this.yOff = yOff;
            this.updateScale = updateScale;
            this.scale = scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }

        public float getXOff() {
            return xOff;
        }

        public float getYOff() {
            return yOff;
        }

        public float getScale() {
            return scale;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getAngle() {
            return angle;
        }
    }

    /** The view whose objects the controller moves. */
    public interface MultiTouchObjectCanvas<T> {
        T getDraggableObjectAtPoint(PointInfo touchPoint);

        void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

        boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

        void selectObject(T obj, PointInfo touchPoint);
    }
}
