/*
 * Callback interface that receives one chosen color value as an int.
 */
package com.garbetix.lovelocket.listener;

public interface OnChooseAlphaColorListener {
    void onChooseColor(int color);
}
