/*
 * Lets a color chooser store and read back a single selected color.
 */
package com.garbetix.lovelocket.listener;

public interface OnChooseColorListener {
    void setSelectedColor(int color);

    int getSelectedColor();
}
