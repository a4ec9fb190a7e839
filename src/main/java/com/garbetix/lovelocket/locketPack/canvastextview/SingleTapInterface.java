package com.garbetix.lovelocket.locketPack.canvastextview;

/**
 * Called when a text placed on the text overlay is tapped, with that text.
 */
public interface SingleTapInterface {
    void onSingleTap(TextDataItem textDataItem);
}
