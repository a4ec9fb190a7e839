package com.garbetix.lovelocket.locketPack.canvastextview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.Serializable;
import java.util.UUID;

/**
 * One text on the locket: its words, colour, size (px) and place (top-left, px; -1 until the
 * overlay places it), and the matrix that takes it onto the saved image. Serializable so that a
 * Bundle can carry it; id tells a carried copy from another text.
 */
public class TextDataItem implements Serializable {
    final String id;
    public String text = "";
    public int color;
    public float size;
    public float x = -1;
    public float y = -1;
    private final float[] imageSaveMatrix = new float[9];

    public TextDataItem(int color, float size) {
        this.id = UUID.randomUUID().toString();
        this.color = color;
        this.size = size;
        new Matrix().getValues(imageSaveMatrix);
    }

    /** A copy that can be changed apart from the text it copies; it keeps its id. */
    TextDataItem(TextDataItem other) {
        id = other.id;
        text = other.text;
        color = other.color;
        size = other.size;
        x = other.x;
        y = other.y;
        System.arraycopy(other.imageSaveMatrix, 0, imageSaveMatrix, 0, imageSaveMatrix.length);
    }

    public void setImageSaveMatrix(Matrix matrix) {
        matrix.getValues(imageSaveMatrix);
    }

    /** Draws the text where the overlay showed it, through the save matrix. */
    public void draw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size);
        Matrix matrix = new Matrix();
        matrix.setValues(imageSaveMatrix);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawText(text, x, y - paint.ascent(), paint);
        canvas.restore();
    }
}
