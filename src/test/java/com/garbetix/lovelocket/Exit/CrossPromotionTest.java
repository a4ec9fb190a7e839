/*
 * Checks the more-apps feed end to end. runServiceWithFeed serves a body on loopback and runs
 * MoreAppDownloadService until it stops itself, which fills the static lists in CommonArray. The
 * tests then open the skip, home, more-apps, before-exit, save and image screens to see those apps
 * and follow their taps. Bad feeds must leave the lists as they were, and with empty lists the ad
 * containers show this app instead.
 */
package com.garbetix.lovelocket.Exit;

import static com.garbetix.lovelocket.Screens.open;
import static com.garbetix.lovelocket.Screens.opened;
import static com.garbetix.lovelocket.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.garbetix.lovelocket.R;
import com.garbetix.lovelocket.Screens;
import com.garbetix.lovelocket.basic.ActivityThanks;
import com.garbetix.lovelocket.basic.BeforeExitActivity;
import com.garbetix.lovelocket.basic.MoreAppActivity;
import com.garbetix.lovelocket.basic.SkipActivity;
import com.garbetix.lovelocket.basic.StartActivity;
import com.garbetix.lovelocket.ui.fragment.MyimageActivity;
import com.garbetix.lovelocket.ui.fragment.SaveActivity;
import com.garbetix.lovelocket.utils.ImageUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** The more-apps feed, served on this machine as the README says, and the screens that show it. */
@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest {

    /**
     * A path relative to the directory the tests run in, read again each time the feed is served.
     */
    private static final String FEED = "stubs/more-apps/more_apps.json";

    @Before
    public void freshApp() {
        Screens.resetAppState();
    }

    /** Serves the body at the feed's address (status 0: nothing serves it) and runs the service. */
    private static void runServiceWithFeed(int status, String body) throws Exception {
        HttpServer server = null;
        // Status 0 starts no server, so the service's request finds nothing listening: the
        // feed-is-down case.
        if (status != 0) {
            // The service has to ask loopback port 8765 for the feed to reach it; backlog 0 leaves
            // the queue length to the system default.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8765), 0);
            server.createContext("/more_apps.json", exchange -> {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // The length is the count of UTF-8 bytes, not of characters; the two differ for
                // any body with non-ASCII letters.
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
        }
        try {
            // startCommand(0, 1) passes flags 0 and start id 1, as a first start would.
            MoreAppDownloadService service = Robolectric.buildService(MoreAppDownloadService.class).create().startCommand(0, 1).get();
            // Waits up to 10 s of real time because the request goes over a real socket; idling
            // the looper each turn lets posted results and stopSelf run.
            long end = System.currentTimeMillis() + 10000;
            while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end) {
                Screens.idle();
                Thread.sleep(10);
            }
            // If the service has not stopped itself within 10 s, the test fails here rather than
            // reading half-filled lists.
            assertTrue("the service stops itself", shadowOf(service).isStoppedBySelf());
        } finally {
            // Stopped in finally so port 8765 is free for the next call even when the assertion
            // fails; stop(0) does not wait for open exchanges.
            if (server != null) {
                server.stop(0);
            }
        }
    }

    private static void serveTheStubFeed() throws Exception {
        runServiceWithFeed(200, new String(Files.readAllBytes(Paths.get(FEED)), StandardCharsets.UTF_8));
    }

    @Test
    public void theFeedFillsTheListsAndSkipShowsItsApps() throws Exception {
        serveTheStubFeed();
        // The stub feed gives two cross-platform entries, one hot app and two account-wise apps;
        // checking the first package shows the entries keep their order.
        assertEquals(2, CommonArray.Cross_platform_data.size());
        assertEquals(1, CommonArray.allHotAppDataBens.size());
        assertEquals(2, CommonArray.Accountwise_App.size());
        assertEquals("com.example.heartframes", CommonArray.Cross_platform_data.get(0).package_name);

        Activity skip = open(SkipActivity.class);
        View design = skip.findViewById(R.id.LL_NativeAds);
        // With feed data, SkipActivity stays and shows the apps in its native-ad area; only the
        // skip tap moves on to StartActivity and closes it.
        assertTrue(texts(design).containsAll(List.of("Heart Photo Frames", "Valentine Stickers", "Romantic Wallpapers")));
        assertFalse(skip.isFinishing());
        design.findViewById(R.id.tv_skip).performClick();
        opened(StartActivity.class);
        assertTrue(skip.isFinishing());
    }

    @Test
    public void moreAppsShowsTheAppsAndATapOpensTheStorePage() throws Exception {
        serveTheStubFeed();
        Activity home = open(StartActivity.class);
        home.findViewById(R.id.btn_more).performClick();
        Activity moreApps = open(opened(MoreAppActivity.class));
        ViewGroup apps = moreApps.findViewById(R.id.ll_apps);
        // Five rows for the stub feed; the third row, tapped below, is the one tied to the package
        // in the market link.
        assertEquals(5, apps.getChildCount());

        apps.getChildAt(2).performClick();
        Intent store = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.valentinestickers", store.getDataString());

        // Back closes only MoreAppActivity while home stays, so the more-apps screen opened on top
        // of the home.
        moreApps.onBackPressed();
        assertTrue(moreApps.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void exitWithDataAsksOnTheExitScreen() throws Exception {
        serveTheStubFeed();
        Activity home = open(StartActivity.class);
        // Back on the home asks in a dialog, and with feed data its yes leads to
        // BeforeExitActivity instead of closing.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.llYes).performClick();
        Activity beforeExit = open(opened(BeforeExitActivity.class));
        assertFalse(beforeExit.isFinishing());
        assertTrue(texts(beforeExit.findViewById(R.id.LL_NativeAds)).containsAll(List.of("Before you go, try these apps", "Love Quotes")));

        beforeExit.onBackPressed();
        // Back here opens a confirm sheet: YES leads to ActivityThanks and finishes, and NO, tried
        // on a second instance, returns to StartActivity.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.tv_beforeYES).performClick();
        opened(ActivityThanks.class);
        assertTrue(beforeExit.isFinishing());

        Activity again = open(BeforeExitActivity.class);
        again.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_beforeNO).performClick();
        opened(StartActivity.class);
    }

    @Test
    public void adContainersShowTheFeedsAppsOrElseThisApp() throws Exception {
        // Before any feed is served, every container shows this app's own entry, and a tap on it
        // opens this app's own market page.
        List<String> thisApp = List.of("Try our apps", "Love Locket");
        for (List<String> container : adContainers()) {
            assertEquals(thisApp, container);
        }
        Activity home = open(StartActivity.class);
        ((ViewGroup) home.findViewById(R.id.ll_apps)).getChildAt(0).performClick();
        assertEquals("market://details?id=com.garbetix.lovelocket", Screens.nextStarted().getDataString());

        // Once the feed is served, each of the four containers lists the five feed apps under the
        // same title, in this order.
        serveTheStubFeed();
        for (List<String> container : adContainers()) {
            assertEquals(List.of("Try our apps", "Heart Photo Frames", "Couple Collage", "Valentine Stickers", "Love Quotes", "Romantic Wallpapers"), container);
        }
    }

    /** The words in the ad containers of the home, its exit dialog, the save and the image screens. */
    private static List<List<String>> adContainers() {
        // SaveActivity reads ImageUtils.b when it opens, so a 10×10 bitmap is put there first.
        ImageUtils.b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Activity home = open(StartActivity.class);
        // Back on the home opens the exit dialog, whose MainContainer is then read from the latest
        // dialog.
        home.onBackPressed();
        return List.of(texts(home.findViewById(R.id.rect)),
                texts(ShadowDialog.getLatestDialog().findViewById(R.id.MainContainer)),
                texts(open(SaveActivity.class).findViewById(R.id.adViewContainer)),
                texts(open(MyimageActivity.class).findViewById(R.id.adViewContainer)));
    }

    @Test
    public void aFeedThatIsDownOrNotJsonLeavesTheListsAsTheyWere() throws Exception {
        // Four bad feeds in turn: nothing listening, a 404, HTML instead of JSON, and an entry
        // with no package name; each must still let the service stop itself.
        runServiceWithFeed(0, null);
        runServiceWithFeed(404, "{}");
        runServiceWithFeed(200, "<html>not a feed</html>");
        runServiceWithFeed(200, "{\"Cross_platform_data\": [{\"app_name\": \"No package\"}]}");
        assertTrue(CommonArray.Cross_platform_data.isEmpty() && CommonArray.allHotAppDataBens.isEmpty() && CommonArray.Accountwise_App.isEmpty());
        // With the lists empty, SkipActivity has nothing to show and goes straight on to
        // StartActivity.
        Activity skip = open(SkipActivity.class);
        opened(StartActivity.class);
        assertTrue(skip.isFinishing());

        serveTheStubFeed();
        // A good feed and then a bad one: the bad one must not clear what the good one loaded, so
        // the two account-wise apps remain.
        runServiceWithFeed(200, "not json");
        assertEquals(2, CommonArray.Accountwise_App.size());
    }
}
