package com.garbetix.lovelocket.locketPack.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker on the locket. The view covers the whole editor area and draws its image, at first in
 * the middle. In edit it also draws a frame round the image and a delete control on its top-left
 * corner. A touch on the delete control deletes, a touch on the image of a sticker not in edit
 * asks to edit it and bring it to the top, and dragging the image moves it. Touches beside the
 * image go on to the views below.
 */
public class StickerView extends View {
    private Bitmap image;
    private final RectF imageRect = new RectF();
    private boolean placed;
    private boolean inEdit;
    private OperationListener operationListener;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float deleteRadius;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        deleteRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.DKGRAY);
        deletePaint.setColor(Color.rgb(211, 47, 47));
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(2 * density);
    }

    public void setImageResource(int resId) {
        image = BitmapFactory.decodeResource(getResources(), resId);
        placed = false;
        place();
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    private void place() {
        if (!placed && image != null && getWidth() > 0) {
            float left = (getWidth() - image.getWidth()) / 2f;
            float top = (getHeight() - image.getHeight()) / 2f;
            imageRect.set(left, top, left + image.getWidth(), top + image.getHeight());
            placed = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        canvas.drawBitmap(image, imageRect.left, imageRect.top, null);
        if (inEdit) {
            canvas.drawRect(imageRect, framePaint);
            canvas.drawCircle(imageRect.left, imageRect.top, deleteRadius, deletePaint);
            float arm = deleteRadius / 2;
            canvas.drawLine(imageRect.left - arm, imageRect.top - arm, imageRect.left + arm, imageRect.top + arm, crossPaint);
            canvas.drawLine(imageRect.left - arm, imageRect.top + arm, imageRect.left + arm, imageRect.top - arm, crossPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inEdit && Math.hypot(x - imageRect.left, y - imageRect.top) <= deleteRadius) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (image == null || !imageRect.contains(x, y)) {
                    return false;
                }
                if (!inEdit && operationListener != null) {
                    operationListener.onEdit(this);
                    operationListener.onTop(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                imageRect.offset(x - lastX, y - lastY);
                invalidate();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
