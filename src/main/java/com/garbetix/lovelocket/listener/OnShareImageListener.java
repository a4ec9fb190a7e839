/*
 * Two share callbacks, one for a frame and one for an image, each keyed by a share menu id string.
 */
package com.garbetix.lovelocket.listener;

public interface OnShareImageListener {
    void onShareFrame(String shareMenuId);

    void onShareImage(String shareMenuId);
}
