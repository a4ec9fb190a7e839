/*
 * Custom view that draws a stack of bitmaps the user can drag, scale and rotate, with a
 * MultiTouchController driving the gestures. onTouchEvent hands every event to that controller,
 * which init creates with this view as its object canvas. The callback methods below find the
 * topmost image under a touch, report its center, scale and angle, and write new values back
 * through Img.setPos. mImages holds the images in draw order, so the last element is painted on
 * top and is tested first for hits. setPinchWidget wraps a bitmap in an Img, places it at the
 * coordinates given for the gallery slot named by EditorActivity.chkGallery, and records it in
 * DataHelper.
 */
package com.garbetix.lovelocket.locketPack;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements the object-canvas callbacks the controller is given in init; onTouchEvent passes
 * every event to that controller.
 */
public class PhotoSorterView extends View implements MultiTouchController.MultiTouchObjectCanvas<PhotoSorterView.Img> {
    /**
     * Bit flags combined in mUIMode. The default, UI_MODE_ROTATE, turns rotation on and leaves
     * scaling uniform.
     */
    private static final int UI_MODE_ANISOTROPIC_SCALE = 2;
    private static final int UI_MODE_ROTATE = 1;
    /**
     * Holds the point from the most recent controller callback; each callback overwrites it with
     * set().
     */
    private MultiTouchController.PointInfo currTouchPoint;
    Context mContext;
    /**
     * These view-level sizes come from setPinchWidget's arguments, while each Img keeps its own
     * display size from getMetrics.
     */
    int mDisplayHeight;
    int mDisplayWidth;
    private int mHeight;
    public MultiTouchController<Img> mMultiTouchController;
    private Img mPinchWidget;
    /**
     * mUIMode is never reassigned, so rotation is always reported to the controller and scaling
     * stays uniform, because 1 & 2 == 0.
     */
    private int mUIMode = UI_MODE_ROTATE;
    private int mWidth;
    private Img replace_image;
    public Img selectedImg;
    /**
     * Drop coordinates for gallery slots 1 and 2; Img.load reads them to place a newly loaded
     * image.
     */
    float img_x_1_position, img_y_1_position, img_x_2_position, img_y_2_position;
    int image_position;
    public PhotoSorterView(Context context) {
        this(context, null);
        mContext = context;
    }

    public PhotoSorterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public PhotoSorterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * Index 0 is drawn first and the last element is drawn last, so the last element appears on
     * top.
     */
    public ArrayList<Img> mImages = new ArrayList<>();

    /**
     * Creates the controller with this view as its canvas, then sets up four anti-aliased 5 px
     * stroke paints in green, red, yellow and blue.
     */
    private void init() {
        this.mMultiTouchController = new MultiTouchController<>(this, mContext);
        this.currTouchPoint = new MultiTouchController.PointInfo();
        this.mLinePaintSingleTouch.setColor(Color.GREEN);
        this.mLinePaintSingleTouch.setStrokeWidth(5.0f);
        this.mLinePaintSingleTouch.setStyle(Paint.Style.STROKE);
        this.mLinePaintSingleTouch.setAntiAlias(true);
        this.mLinePaintMultiTouchCoords.setColor(Color.RED);
        this.mLinePaintMultiTouchCoords.setStrokeWidth(5.0f);
        this.mLinePaintMultiTouchCoords.setStyle(Paint.Style.STROKE);
        this.mLinePaintMultiTouchCoords.setAntiAlias(true);
        this.mLinePaintMultiTouchCenter.setColor(Color.YELLOW);
        this.mLinePaintMultiTouchCenter.setStrokeWidth(5.0f);
        this.mLinePaintMultiTouchCenter.setStyle(Paint.Style.STROKE);
        this.mLinePaintMultiTouchCenter.setAntiAlias(true);
        this.mLinePaintCrossHairs.setColor(Color.BLUE);
        this.mLinePaintCrossHairs.setStrokeWidth(5.0f);
        this.mLinePaintCrossHairs.setStyle(Paint.Style.STROKE);
        this.mLinePaintCrossHairs.setAntiAlias(true);
    }

    public void setPinchWidget(Bitmap bm, int width, int height, float x, float y) {
        mDisplayWidth = width;
        mDisplayHeight = height;

        // The new image is inserted at size - 1, just below the current top image, and an empty
        // list clamps the index to 0. For example, with 3 images it goes to index 2, the old index
        // 2 shifts to 3, and the previous top image stays on top.
        int img = mImages.size() - 1;

        if (img < 0) {
            img = 0;
        }
        this.mPinchWidget = new Img( bm);

        // With any chkGallery value other than 1 or 2, neither the slot coordinates nor DataHelper
        // are updated.
        if (EditorActivity.chkGallery == 1) {
            img_x_1_position = x;
            img_y_1_position = y;
            DataHelper.first_image = mPinchWidget;
        } else if (EditorActivity.chkGallery == 2) {
            img_x_2_position = x;
            img_y_2_position = y;
            DataHelper.second_image = mPinchWidget;
        }
        mImages.add(img, mPinchWidget);
        // get(img) returns the widget just inserted, and load attaches the bitmap and sets its
        // scale, angle and position.
        mImages.get(img).load(bm);

    }

    /**
     * Appends an Img with no bitmap and all-zero bounds. Its draw paints nothing, and
     * containsPoint matches only the point (0, 0) until a position is set.
     */
    public void addImgObject() {
        this.mImages.add(new Img());
    }

    /**
     * Unloads and removes only the first match. The break stops the loop before the shortened list
     * would be indexed up to the old length.
     */
    public void removeDrawable(Img drawableObj) {
        int len = this.mImages.size();
        for (int i = 0; i < len; i++) {
            if (this.mImages.get(i).equals(drawableObj)) {
                this.mImages.get(i).unload();
                this.mImages.remove(drawableObj);
                break;
            }
        }
    }

    /**
     * resolveSize returns the spec size for an exact measure spec. For an at-most spec it returns
     * the smaller of the suggested minimum and the spec size.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.mWidth = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        this.mHeight = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(this.mWidth, this.mHeight);
    }

    public void unloadImages() {
        for (int i = 0; i < this.mImages.size(); i++) {
        }
    }

    /**
     * Draws in list order, so later images paint over earlier ones; the trailing invalidate
     * schedules another draw straight away.
     */
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int len = this.mImages.size();
        for (int i = 0; i < len; i++) {
            this.mImages.get(i).draw(canvas);
        }
        invalidate();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return this.mMultiTouchController.onTouchEvent(event);
    }

    /**
     * Scans from the top of the stack down, so where images overlap the one drawn on top wins, and
     * it returns null when no bounds contain the point. The bounds are the unrotated rectangle, so
     * a rotated image is hit-tested without its rotation.
     */
    public Img getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
        float x = touchPoint.getX();
        float y = touchPoint.getY();
        for (int i = this.mImages.size() - 1; i >= 0; i--) {
            Img im = this.mImages.get(i);
            if (im.containsPoint(x, y)) {
                return im;
            }
        }
        return null;
    }

    /**
     * Reports the center, a uniform scale of (s + s) / 2 = s, x and y scales both equal to s, and
     * the angle. The uniform flag is the inverse of the anisotropic bit, and the rotation flag
     * follows UI_MODE_ROTATE, which is set here.
     */
    public void getPositionAndScale(Img obj, MultiTouchController.PositionAndScale objPosAndScaleOut) {
        objPosAndScaleOut.set(obj.getCenterX(), obj.getCenterY(), (this.mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0, (obj.getScaleFactor() + obj.getScaleFactor()) / 2.0f, (this.mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0, obj.getScaleFactor(), obj.getScaleFactor(), (this.mUIMode & UI_MODE_ROTATE) != 0, obj.getAngle());
    }

    /**
     * Passes UI_MODE_ANISOTROPIC_SCALE as the anisotropic mask. Img.setPos always returns true,
     * so every call triggers a redraw.
     */
    public boolean setPositionAndScale(Img obj, MultiTouchController.PositionAndScale aPosAndScaleIn, MultiTouchController.PointInfo aTouchPoint) {
        this.currTouchPoint.set(aTouchPoint);
        boolean gotSet = obj.setPos(aPosAndScaleIn, this.mUIMode, UI_MODE_ANISOTROPIC_SCALE, aTouchPoint.isMultiTouch());
        if (gotSet) {
            invalidate();
        }
        return gotSet;
    }

    /**
     * Moves the touched image to the end of mImages, so it draws on top and is hit first next
     * time. A null obj only records the point and redraws.
     */
    public void selectObject(Img obj, MultiTouchController.PointInfo touchPoint) {
        this.currTouchPoint.set(touchPoint);
        if (obj != null) {
            this.mImages.remove(obj);
            this.mImages.add(obj);
        }
        invalidate();
    }

    /**
     * Reorders the same way as selectObject, then records the last image as selectedImg. It needs
     * a non-empty list, since it reads index size - 1.
     */
    public void selectObjectOnFront(Img obj, MultiTouchController.PointInfo touchPoint, boolean isFront) {
        this.currTouchPoint.set(touchPoint);
        if (obj != null) {
            this.mImages.remove(obj);
            this.mImages.add(obj);
        }
        invalidate();

        selectedImg = this.mImages.get(this.mImages.size() - 1);


    }

    private Paint mLinePaintSingleTouch = new Paint();
    private Paint mLinePaintMultiTouchCoords = new Paint();
    private Paint mLinePaintMultiTouchCenter = new Paint();
    private Paint mLinePaintCrossHairs = new Paint();

    boolean mShowDebugInfo = false;

    /**
     * One placed bitmap, holding its center, scale factor, angle in radians and the axis-aligned
     * bounds derived from them. Only setPos recomputes the bounds. setCenterX, setCenterY,
     * setScaleFactor and setAngle each change one field and leave untouched the bounds that draw
     * and containsPoint use.
     */
    class Img implements Serializable {
        private static final float SCREEN_MARGIN = 100.0f;
        private static final long serialVersionUID = 1;
        private float mAngle = 0.0f;
        private float mCenterX = 0.0f;
        private float mCenterY = 0.0f;
        private Bitmap mImage;
        /**
         * Shadows the view's fields of the same name and is filled by getMetrics from the device
         * display, not from setPinchWidget's arguments.
         */
        private int mDisplayHeight;
        private int mDisplayWidth;
        private float mMaxX;
        private float mMaxY;
        private float mMinX;
        private float mMinY;
        private float mScaleFactor = 1.0f;
        private int width;
        String resId;
        /**
         * Set to true only by the Bitmap constructor. It makes the next load pick a random
         * starting scale and a zero angle, and is then cleared.
         */
        private boolean firstLoad;
        private int height;

        public Img() {
        }

        /**
         * Keeps only bm.toString() in resId; the bitmap itself is attached later by load. setPos
         * needs the bitmap, because it reads its width and height.
         */
        public Img(Bitmap bm) {
            resId = bm.toString();
            firstLoad = true;
            getMetrics();
        }

        /**
         * A center of exactly 0 counts as unset and is replaced by the middle of the display, so
         * an image really centered at x = 0 also moves. For example, a display 1080 wide gives x =
         * 540.
         */
        public void init(Resources res) {
            getMetrics();

            float x, y;
            if (this.mCenterX == 0.0f) {
                x = this.mDisplayWidth * 0.5f;
            } else {
                x = this.mCenterX;
            }
            if (this.mCenterY == 0.0f) {
                y = this.mDisplayHeight * 0.5f;
            } else {
                y = this.mCenterY;
            }
            setPos(x, y, this.mScaleFactor, this.mScaleFactor, this.mAngle);

        }

        /**
         * Drops only the bitmap reference. The bounds stay, so containsPoint still hits the image
         * while draw paints nothing.
         */
        public void unload() {
            this.mImage = null;
        }

        /**
         * Orders the two raw display sizes by the current orientation: landscape takes the larger
         * as width, portrait takes the smaller. For example, 1080 x 2340 metrics give width 1080
         * and height 2340 in portrait, and 2340 and 1080 in landscape.
         */
        private void getMetrics() {
            Resources res = PhotoSorterView.this.getResources();
            DisplayMetrics metrics = res.getDisplayMetrics();
            this.mDisplayWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(metrics.widthPixels, metrics.heightPixels) : Math.min(metrics.widthPixels, metrics.heightPixels);

            this.mDisplayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.min(metrics.widthPixels, metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
        }

        /**
         * Turns controller output into a center, two scale values and an angle. The anisotropic
         * mask is tested against aUIMode; with this view's mode 1 and mask 2, 1 & 2 = 0, so both
         * axes take getScale().
         */
        public boolean setPos(MultiTouchController.PositionAndScale newImgPosAndScale, int aUIMode, int anisotropicMask, boolean multiTouch) {
            float currX;
            float currY;
            float newX = newImgPosAndScale.getXOff();
            float newY = newImgPosAndScale.getYOff();
            // During a multi-touch gesture the image stays at its current center
            if (multiTouch) {

                currX = this.mCenterX;
                currY = this.mCenterY;

            } else {
                // Single-finger drags use the controller's offsets as the new center.
                currX = newX;
                currY = newY;
            }

            float s1;
            float s2;
            if ((aUIMode & anisotropicMask) != 0) {
                s1 = newImgPosAndScale.getScaleX();
                s2 = newImgPosAndScale.getScaleY();
            } else {
                s1 = newImgPosAndScale.getScale();
                s2 = newImgPosAndScale.getScale();
            }
            float a = newImgPosAndScale.getAngle();
            return setPos(currX, currY, s1, s2, a);
        }

        private boolean setPos(float centerX, float centerY, float mScaleFactor, float mScaleFactor2, float mAngle) {
            // Integer division happens before scaling. For example, a 101 px wide bitmap at scale
            // 2 gives widthHalf = 50 * 2 = 100, so the bounds span 200 px.
            float widthHalf = (this.mImage.getWidth() / 2) * mScaleFactor;
            float heightHalf = (this.mImage.getHeight() / 2) * mScaleFactor2;
            this.mCenterX = centerX;
            this.mCenterY = centerY;
            // Only the x scale is stored; the y scale shapes the vertical bounds and is then lost,
            // so getScaleFactor returns the x value.
            this.mScaleFactor = mScaleFactor;
            this.mAngle = mAngle;
            this.mMinX = centerX - widthHalf;
            this.mMinY = centerY - heightHalf;
            this.mMaxX = widthHalf + centerX;
            this.mMaxY = heightHalf + centerY;
            return true;
        }

        /**
         * Edges count as inside the bounds.
         */
        public boolean containsPoint(float touchX, float touchY) {
            return touchX >= this.mMinX && touchX <= this.mMaxX && touchY >= this.mMinY && touchY <= this.mMaxY;
        }

        /**
         * Reads the twelve values in exactly the order writeObject writes them. The bitmap, resId
         * and firstLoad are not in the stream, so a restored Img has no image and draw skips it.
         */
        private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
            this.width = s.readInt();
            this.height = s.readInt();
            this.mDisplayWidth = s.readInt();
            this.mDisplayHeight = s.readInt();
            this.mCenterX = s.readFloat();
            this.mCenterY = s.readFloat();
            this.mScaleFactor = s.readFloat();
            this.mAngle = s.readFloat();
            this.mMinX = s.readFloat();
            this.mMinY = s.readFloat();
            this.mMaxX = s.readFloat();
            this.mMaxY = s.readFloat();
        }

        /**
         * Any change to the field order here must be matched in readObject, or restored values
         * land in the wrong fields.
         */
        private void writeObject(ObjectOutputStream s) throws IOException {
            s.writeInt(this.width);
            s.writeInt(this.height);
            s.writeInt(this.mDisplayWidth);
            s.writeInt(this.mDisplayHeight);
            s.writeFloat(this.mCenterX);
            s.writeFloat(this.mCenterY);
            s.writeFloat(this.mScaleFactor);
            s.writeFloat(this.mAngle);
            s.writeFloat(this.mMinX);
            s.writeFloat(this.mMinY);
            s.writeFloat(this.mMaxX);
            s.writeFloat(this.mMaxY);
        }

        public void draw(Canvas canvas) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            // The midpoint of the bounds equals the center that setPos stored, so the image
            // rotates about its own center.
            float centerx = (this.mMaxX + this.mMinX) / 2.0f;
            float centerY = (this.mMaxY + this.mMinY) / 2.0f;
            canvas.save();
            canvas.translate(centerx, centerY);
            // mAngle is in radians and Canvas.rotate takes degrees; for example, an angle of π/2
            // becomes 90.
            canvas.rotate(this.mAngle * 180.0f / (float) Math.PI);
            canvas.translate(-centerx, -centerY);
            if (this.mImage != null) {
                // The source is the whole bitmap and the destination is the bounds truncated to
                // ints, so the bitmap is stretched to the scaled box.
                canvas.drawBitmap(this.mImage, new Rect(0, 0, this.mImage.getWidth(), this.mImage.getHeight()), new Rect((int) this.mMinX, (int) this.mMinY, (int) this.mMaxX, (int) this.mMaxY), null);
            }
            canvas.restore();
        }


        /**
         * Attaches the bitmap and records its pixel size before choosing scale and angle. That
         * order matters, because the random span and setPos both read the bitmap's dimensions.
         */
        public void load(Bitmap bm) {
            getMetrics();
            setImage(bm);
            this.width = bm.getWidth();
            this.height = bm.getHeight();
            float span, mCurrAngle;
            if (this.firstLoad) {
                // d fits the bitmap's longer side to the display's longer side, and span lands in
                // [0.2, 0.2 + 0.3 * d). For example, a 1080 x 2340 display and a 1000 x 1500
                // bitmap give d = 2340 / 1500 = 1.56, so span falls between 0.2 and about 0.668.
                float d = (float) Math.max(this.mDisplayWidth, this.mDisplayHeight) / Math.max(this.width, this.height);
                double random = Math.random();
                span = (float) (d * random * 0.3d + 0.2d);
                mCurrAngle = 0.0f;
                this.firstLoad = false;
            } else {
                // Later loads keep the current angle and scale, which start at 0 and 1.0 for an
                // Img made with the no-argument constructor.
                mCurrAngle = this.mAngle;
                span = this.mScaleFactor;
            }


            // Any chkGallery value other than 1 uses the second slot's coordinates.
            if (EditorActivity.chkGallery == 1) {
                setPos(img_x_1_position, img_y_1_position, span, span, mCurrAngle);
            } else {
                setPos(img_x_2_position, img_y_2_position, span, span, mCurrAngle);
            }
        }

        /**
         * Copies the same twelve values that serialization carries and leaves this Img's bitmap,
         * resId and firstLoad unchanged.
         */
        public void loadObject(Img obj) {
            this.width = obj.width;
            this.height = obj.height;
            this.mDisplayWidth = obj.mDisplayWidth;
            this.mDisplayHeight = obj.mDisplayHeight;
            this.mCenterX = obj.mCenterX;
            this.mCenterY = obj.mCenterY;
            this.mScaleFactor = obj.mScaleFactor;
            this.mAngle = obj.mAngle;
            this.mMinX = obj.mMinX;
            this.mMinY = obj.mMinY;
            this.mMaxX = obj.mMaxX;
            this.mMaxY = obj.mMaxY;
        }

        public void setCenterX(float mCenterX) {
            this.mCenterX = mCenterX;
        }

        public float getCenterX() {
            return this.mCenterX;
        }

        public float getCenterY() {
            return this.mCenterY;
        }

        public void setCenterY(float mCenterY) {
            this.mCenterY = mCenterY;
        }

        public float getScaleFactor() {
            return this.mScaleFactor;
        }

        public void setScaleFactor(float mScaleFactor) {
            this.mScaleFactor = mScaleFactor;
        }

        public float getAngle() {
            return this.mAngle;
        }

        public void setAngle(float mAngle) {
            this.mAngle = mAngle;
        }

        public float getMinX() {
            return this.mMinX;
        }

        public float getMaxX() {
            return this.mMaxX;
        }

        public float getMinY() {
            return this.mMinY;
        }

        public float getMaxY() {
            return this.mMaxY;
        }

        /**
         * Returns null before load and after unload.
         */
        public Bitmap getImage() {
            return this.mImage;
        }

        public void setImage(Bitmap mImage) {
            this.mImage = mImage;
        }

        /**
         * Returns the bitmap's pixel size as recorded by load, not the scaled size on screen; it
         * is 0 before any load or restore.
         */
        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }
    }


}
