/*
 * Forwards raw MotionEvents for a frame's double tap and its other touches.
 */
package com.garbetix.lovelocket.listener;

import android.view.MotionEvent;

public interface OnFrameTouchListener {

    void onFrameDoubleClick(MotionEvent e);

    void onFrameTouch(MotionEvent ev);
}
