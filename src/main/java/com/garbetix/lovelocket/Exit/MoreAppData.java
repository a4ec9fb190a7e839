package com.garbetix.lovelocket.Exit;

/**
 * One app of the more-apps feed: the name the designs show and its store package.
 */
public class MoreAppData {
    public final String app_name;
    public final String package_name;

    public MoreAppData(String app_name, String package_name) {
        this.app_name = app_name;
        this.package_name = package_name;
    }
}
