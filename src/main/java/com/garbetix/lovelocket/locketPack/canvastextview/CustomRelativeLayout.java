package com.garbetix.lovelocket.locketPack.canvastextview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garbetix.lovelocket.R;

import java.util.ArrayList;

/**
 * The text overlay laid over the locket. It shows the texts it is given and those added by
 * addTextView; a text can be dragged, and a tap on one calls the SingleTapInterface with it. Its
 * OK hands its texts to the ApplyTextInterface. It works on copies of the texts it is given, so
 * Cancel leaves them as they were when it opened.
 */
public class CustomRelativeLayout extends RelativeLayout {
    private final ArrayList<TextDataItem> textDataList;
    private final ArrayList<TextView> textViews = new ArrayList<>();
    private final Matrix imageSaveMatrix;
    private final SingleTapInterface singleTapInterface;
    private ApplyTextInterface applyTextListener;

    public CustomRelativeLayout(Context context, ArrayList<TextDataItem> textDataList, Matrix imageSaveMatrix, SingleTapInterface singleTapInterface) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.textDataList = new ArrayList<>();
        this.imageSaveMatrix = imageSaveMatrix;
        this.singleTapInterface = singleTapInterface;
        inflate(context, R.layout.love_canvas_text_controls, this);
        findViewById(R.id.canvas_text_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (applyTextListener != null) {
                    applyTextListener.onOk(CustomRelativeLayout.this.textDataList);
                }
            }
        });
        findViewById(R.id.canvas_text_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (applyTextListener != null) {
                    applyTextListener.onCancel();
                }
            }
        });
        for (TextDataItem textDataItem : textDataList) {
            addTextView(new TextDataItem(textDataItem));
        }
    }

    public void setApplyTextListener(ApplyTextInterface applyTextListener) {
        this.applyTextListener = applyTextListener;
    }

    /** Shows the text; one shown already (the same id) is updated in its place. */
    public void addTextView(TextDataItem textDataItem) {
        for (int i = 0; i < textDataList.size(); i++) {
            if (textDataList.get(i).id.equals(textDataItem.id)) {
                textDataList.set(i, textDataItem);
                show(textViews.get(i), textDataItem);
                return;
            }
        }
        if (textDataItem.x < 0) {
            // a new text goes below the ones added before it
            textDataItem.x = getWidth() / 8f;
            textDataItem.y = getHeight() / 4f + textDataList.size() * textDataItem.size * 1.5f;
            textDataItem.setImageSaveMatrix(imageSaveMatrix);
        }
        TextView textView = new TextView(getContext());
        textView.setIncludeFontPadding(false);
        textView.setPadding(0, 0, 0, 0);
        textView.setOnTouchListener(new DragOrTap());
        textDataList.add(textDataItem);
        textViews.add(textView);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        show(textView, textDataItem);
    }

    private static void show(TextView textView, TextDataItem textDataItem) {
        textView.setTag(textDataItem);
        textView.setText(textDataItem.text);
        textView.setTextColor(textDataItem.color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDataItem.size);
        textView.setTranslationX(textDataItem.x);
        textView.setTranslationY(textDataItem.y);
    }

    /** Moves a text with the finger; a touch that does not travel is a tap. */
    private class DragOrTap implements OnTouchListener {
        private float downX, downY, lastX, lastY;
        private boolean dragging;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            TextDataItem textDataItem = (TextDataItem) view.getTag();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getRawX();
                    downY = lastY = event.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        dragging = true;
                    }
                    if (dragging) {
                        textDataItem.x += event.getRawX() - lastX;
                        textDataItem.y += event.getRawY() - lastY;
                        show((TextView) view, textDataItem);
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!dragging && singleTapInterface != null) {
                        singleTapInterface.onSingleTap(textDataItem);
                    }
                    break;
            }
            return true;
        }
    }
}
