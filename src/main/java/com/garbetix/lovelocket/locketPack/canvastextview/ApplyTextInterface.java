/*
 * Callback pair: onOk delivers TextDataItem entries, while onCancel carries nothing.
 */
package com.garbetix.lovelocket.locketPack.canvastextview;

import java.util.ArrayList;

public interface ApplyTextInterface {
    void onOk(ArrayList<TextDataItem> arrayList);
    void onCancel();
}
