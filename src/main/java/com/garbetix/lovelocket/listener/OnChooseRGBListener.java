/*
 * Callback interface that receives one chosen RGB color as an int.
 */
package com.garbetix.lovelocket.listener;

public interface OnChooseRGBListener {
    void onChooseRGB(int color);
}
