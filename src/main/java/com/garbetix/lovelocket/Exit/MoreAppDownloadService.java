/*
 * Runs as a started service. It reads the feed address on the main thread and downloads and parses
 * the feed on a new worker thread. It then posts the result back to the main looper, and only
 * there swaps the three CommonArray lists and stops itself. The lists are replaced all together or
 * not at all.
 */
package com.garbetix.lovelocket.Exit;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.garbetix.lovelocket.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads the more-apps feed (the address is the string setting more_apps_feed_url) off the
 * main thread, puts its three lists into CommonArray and stops itself. A failed download or a
 * document that can't be read leaves CommonArray as it was.
 */
public class MoreAppDownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service works only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String address = getString(R.string.more_apps_feed_url);
        // This handler is on the main looper, so the CommonArray writes and stopSelf run on the
        // main thread, not on the worker thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any exception leaves at least the unread lists null, and the null check below
                // then skips the update.
                ArrayList<MoreAppData> cross = null, hot = null, account = null;
                try {
                    JSONObject feed = new JSONObject(download(address));
                    cross = readApps(feed, "Cross_platform_data");
                    hot = readApps(feed, "allHotAppDataBens");
                    account = readApps(feed, "Accountwise_App");
                } catch (Exception e) {
                    Log.e("MoreApps", "feed not read: " + e);
                }
                // Final copies are needed to reach the values from the anonymous Runnable.
                final ArrayList<MoreAppData> crossApps = cross, hotApps = hot, accountApps = account;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (crossApps != null && hotApps != null && accountApps != null) {
                            CommonArray.Cross_platform_data = crossApps;
                            CommonArray.allHotAppDataBens = hotApps;
                            CommonArray.Accountwise_App = accountApps;
                        }
                        // stopSelf(startId) stops the service only if no later start came in, so
                        // an older download finishing does not end a newer one.
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        // If the process is killed, the service is not restarted; the feed waits for the next
        // start.
        return START_NOT_STICKY;
    }

    private static String download(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Each timeout is 10 s. A stalled connect or a stalled read throws, which the catch above
        // turns into no update.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** A list missing from the feed is empty; an entry without a name or package is an error. */
    private static ArrayList<MoreAppData> readApps(JSONObject feed, String list) throws Exception {
        ArrayList<MoreAppData> apps = new ArrayList<>();
        // optJSONArray gives null for a missing or non-array key, which the loop treats as an
        // empty list.
        JSONArray entries = feed.optJSONArray(list);
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            // getString throws when a key is absent. That aborts the whole parse, so none of the
            // three lists change.
            apps.add(new MoreAppData(entry.getString("app_name"), entry.getString("package_name")));
        }
        return apps;
    }
}
