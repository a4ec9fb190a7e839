/*
 * Callbacks for a package row's delete button and for the row itself, each given the row position
 * and its package info.
 */
package com.garbetix.lovelocket.listener;

import dauroi.photoeditor.model.ItemPackageInfo;

public interface OnDownloadedPackageClickListener {
    void onDeleteButtonClick(int position, ItemPackageInfo itemPackageInfo);

    void onItemClick(int position, ItemPackageInfo itemPackageInfo);
}
