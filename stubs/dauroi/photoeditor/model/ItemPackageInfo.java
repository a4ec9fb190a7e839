/*
 * Stand-in for dauroi.photoeditor.model.ItemPackageInfo, outside code that no registry here
 * serves. Only listener/OnDownloadedPackageClickListener names it, so it is empty.
 */
package dauroi.photoeditor.model;

public class ItemPackageInfo {
}
