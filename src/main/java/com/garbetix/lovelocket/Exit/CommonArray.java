package com.garbetix.lovelocket.Exit;

import java.util.ArrayList;

/**
 * The cross-promotion lists MoreAppDownloadService fills from the more-apps feed. All three empty
 * means there is no data, and the screens take their no-data paths.
 */
public class CommonArray {
    public static ArrayList<MoreAppData> Cross_platform_data = new ArrayList<>();
    public static ArrayList<MoreAppData> allHotAppDataBens = new ArrayList<>();
    public static ArrayList<MoreAppData> Accountwise_App = new ArrayList<>();

    /** Every app of the three lists, in that order. */
    static ArrayList<MoreAppData> allApps() {
        ArrayList<MoreAppData> apps = new ArrayList<>(Cross_platform_data);
        apps.addAll(allHotAppDataBens);
        apps.addAll(Accountwise_App);
        return apps;
    }
}
