/*
 * Drives the app's start path the way a user would: splash, skip, home, main and the exit dialog.
 * Each screen is built by Robolectric from the intent the previous screen started, so the tests
 * follow the app's own navigation. Before each test, resetAppState empties the static lists of
 * promoted apps and clears the ad flags. With nothing loaded, More apps is expected to close
 * itself and the exit dialog to fill its ad place with the app's own layout. Delayed work in the
 * screens runs only when a test moves the main looper's clock with passTime.
 */
package com.garbetix.lovelocket.basic;

import static com.garbetix.lovelocket.Screens.open;
import static com.garbetix.lovelocket.Screens.opened;
import static com.garbetix.lovelocket.Screens.passTime;
import static com.garbetix.lovelocket.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garbetix.lovelocket.Exit.MoreAppDownloadService;
import com.garbetix.lovelocket.R;
import com.garbetix.lovelocket.Screens;
import com.garbetix.lovelocket.locketPack.FramesActivity;
import com.garbetix.lovelocket.ui.MainActivity;
import com.garbetix.lovelocket.ui.fragment.GalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** From the launcher to the home screen and out again, with no cross-promotion data. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Runs before every test so that whatever an earlier test left in the app's static lists and
     * ad flags cannot change what a screen shows.
     */
    @Before
    public void freshApp() {
        Screens.resetAppState();
    }

    @Test
    public void splashWaitsForTheAdAnswerThenSkipGoesStraightHome() throws Exception {
        // open takes the splash through create, start and resume, so a service started during that
        // is already on the shadow application's queue.
        Activity splash = open(SplashActivity.class);
        // getNextStartedService takes the next recorded service start off the queue; the splash
        // must have started the download service first.
        assertEquals(MoreAppDownloadService.class.getName(), shadowOf(Screens.app()).getNextStartedService().getComponent().getClassName());

        // After 3900 ms nothing has opened and after 4100 ms the skip screen has, which places the
        // splash's wait between those two times rather than at one exact value.
        passTime(3900);
        assertNull(Screens.nextStarted());
        passTime(200);
        // opened takes the intent off the queue and checks its class, so the same intent can then
        // be used to open the skip screen as the system would.
        Intent skip = opened(SkipActivity.class);
        assertTrue(splash.isFinishing());

        // During its own setup the skip screen starts the home screen and finishes itself; no time
        // has to pass for that.
        Activity skipScreen = open(skip);
        opened(StartActivity.class);
        assertTrue(skipScreen.isFinishing());
    }

    @Test
    public void homeSharesRatesAndOpensTheOtherScreens() throws Exception {
        Activity home = open(StartActivity.class);

        // performClick runs the listener at once, so the chooser intent is already recorded when
        // it is read on the next line.
        home.findViewById(R.id.btn_share).performClick();
        Intent chooser = Screens.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent under EXTRA_INTENT, and that intent's text must
        // carry the store listing for this package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.garbetix.lovelocket"));

        home.findViewById(R.id.btn_rate).performClick();
        Intent rate = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.garbetix.lovelocket", rate.getDataString());

        home.findViewById(R.id.btn_more).performClick();
        // The screen is opened from the intent just started, and with the lists emptied in
        // freshApp it finishes within its own setup.
        assertTrue("with no data More apps closes again", open(opened(MoreAppActivity.class)).isFinishing());

        home.findViewById(R.id.btn_start).performClick();
        Activity main = open(opened(MainActivity.class));
        // Home stays open under main, so going back from main returns to it.
        assertFalse(home.isFinishing());
        main.findViewById(R.id.btn_make_locket).performClick();
        opened(FramesActivity.class);
        main.findViewById(R.id.btn_my_images).performClick();
        opened(GalleryActivity.class);
    }

    @Test
    public void withNoAppStoreRateAndThePromoSaySo() {
        // With checkActivities on, starting an intent that no activity resolves throws, as on a
        // device without a store app, so the screen's fallback path runs instead.
        shadowOf(Screens.app()).checkActivities(true);
        Activity home = open(StartActivity.class);
        home.findViewById(R.id.btn_rate).performClick();
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) home.findViewById(R.id.ll_apps)).getChildAt(0).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void exitDialogNoStaysYesThanksAndCloses() throws Exception {
        Activity home = open(StartActivity.class);

        // Back on home shows the exit dialog instead of finishing the screen.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The dialog cannot be cancelled, so only its two buttons close it.
        assertFalse(shadowOf(exit).isCancelable());
        FrameLayout adPlace = exit.findViewById(R.id.MainContainer);
        // texts skips hidden views, so the check passes only if that layout is really shown in the
        // container.
        assertTrue("the in-house design fills the ad container", texts(adPlace).contains("Love Locket"));
        exit.findViewById(R.id.llNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.llYes).performClick();
        // Yes finishes home and starts BeforeExitActivity, which in turn opens the thanks screen
        // and finishes itself during setup.
        Activity beforeExit = open(opened(BeforeExitActivity.class));
        assertTrue(home.isFinishing());
        Activity thanks = open(opened(ActivityThanks.class));
        assertTrue(beforeExit.isFinishing());
        assertFalse(thanks.isFinishing());
        // The thanks screen closes itself within 2000 ms of opening.
        passTime(2000);
        assertTrue(thanks.isFinishing());
    }
}
