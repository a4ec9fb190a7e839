/*
 * Runs under Robolectric from a fresh MainActivity and checks the ad calls of CommonAds,
 * AllAdsKeyPlace and AllInterstitialAdPriority0 when no ad arrives. Native and banner containers
 * fill with the app's own promo, and image views passed in are hidden. Each interstitial path
 * still opens the next screen or finishes the caller.
 */
package com.garbetix.lovelocket.AdsWithAdmobOnly;

import static com.garbetix.lovelocket.Screens.idle;
import static com.garbetix.lovelocket.Screens.open;
import static com.garbetix.lovelocket.Screens.opened;
import static com.garbetix.lovelocket.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garbetix.lovelocket.R;
import com.garbetix.lovelocket.Screens;
import com.garbetix.lovelocket.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Every ad placement runs through the ad stand-in, which serves no ad; the app goes on. */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementsTest {

    private Activity screen;

    @Before
    public void freshApp() {
        // Runs first so each test starts from the same app state; fields such as NativeAddLoaded1
        // are static and would otherwise outlive a test.
        Screens.resetAppState();
        screen = open(MainActivity.class);
        idle();
    }

    @Test
    public void everyContainerKeepsThePromoWhenNoAdComes() {
        FrameLayout large = new FrameLayout(screen), largeWithImage = new FrameLayout(screen);
        FrameLayout banner = new FrameLayout(screen), bannerWithImage = new FrameLayout(screen);
        FrameLayout dialog = new FrameLayout(screen), adaptive = new FrameLayout(screen);
        ImageView image = new ImageView(screen), bannerImage = new ImageView(screen);
        View kept = new View(screen);
        // adaptive holds a child before the call, so the test can see that AdaptiveBannerAds left
        // that child in place.
        adaptive.addView(kept);

        CommonAds.NativeAdd(screen, large);
        CommonAds.NativeAdd(screen, largeWithImage, image);
        CommonAds.NativeBannerAdd120(screen, banner);
        CommonAds.NativeBannerAdd120(screen, bannerWithImage, bannerImage);
        CommonAds.NativeAddForDialog(screen);
        CommonAds.AdaptiveBannerAds(screen, adaptive);
        idle();
        // Called only after the idle, once the NativeAddForDialog request above has had its turn
        // to run.
        CommonAds.ShowDialogNativeAdd(screen, dialog);

        for (FrameLayout container : new FrameLayout[]{large, largeWithImage, banner, bannerWithImage, dialog}) {
            assertTrue(texts(container).contains("Love Locket"));
        }
        assertTrue(texts(large).contains("Try our apps"));
        // The 120 banner layout carries the app name but no title, so "Try our apps" appears only
        // in the large container.
        assertFalse("the banner size has no title", texts(banner).contains("Try our apps"));
        // With no ad, each image view passed in is set GONE rather than left showing nothing.
        assertEquals(View.GONE, image.getVisibility());
        assertEquals(View.GONE, bannerImage.getVisibility());
        assertEquals(kept, adaptive.getChildAt(0));
    }

    @Test
    public void navigationHappensAfterEveryInterstitialAttempt() {
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(screen);
        // With "false" the next screen opens and the caller stays, as the assertFalse below
        // checks.
        AllAdsKeyPlace.ShowInterstitialAds1(screen, MainActivity.class, "false");
        opened(MainActivity.class);
        assertFalse(screen.isFinishing());

        // a native interstitial kept from earlier is shown; its close control moves on
        AllAdsKeyPlace.LoadInterstitialAds(screen);
        // Setting the flag by hand marks a native interstitial as already loaded, so the call with
        // "true" shows it as a dialog before going on.
        AllAdsKeyPlace.NativeAddLoaded1 = 1;
        AllAdsKeyPlace.ShowInterstitialAds1(screen, MainActivity.class, "true");
        Dialog nativeAd = ShadowDialog.getLatestDialog();
        assertTrue(nativeAd instanceof AdmobInterstitalNativeAdsInterstitialAds && nativeAd.isShowing());
        nativeAd.findViewById(R.id.native_interstitial_close).performClick();
        assertFalse(nativeAd.isShowing());
        // Closing the native interstitial uses it up: the flag drops back to 0, then navigation
        // runs and "true" finishes the caller.
        assertEquals(0, AllAdsKeyPlace.NativeAddLoaded1);
        opened(MainActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closingWithoutTheNextScreenFinishesAtOnceWhileAnAdIsAskedFor() {
        AllAdsKeyPlace.LoadInterstitialAds(screen);
        // Called right after LoadInterstitialAds, while that request is still pending, and the
        // screen finishes at once without waiting for it.
        AllInterstitialAdPriority0.ChangeActivityWithAds(screen, "true");
        assertTrue(screen.isFinishing());

        // A second screen, after idle, so no request is pending; this time the close callback is
        // what finishes it.
        Activity other = open(MainActivity.class);
        idle();
        AllInterstitialAdPriority0.ChangeActivityWithAds(other, "true");
        assertTrue("with no request in flight the close callback finishes it", other.isFinishing());
    }
}
