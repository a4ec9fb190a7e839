package com.garbetix.lovelocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbetix.lovelocket.AdsWithAdmobOnly.AllAdsKeyPlace;
import com.garbetix.lovelocket.AdsWithAdmobOnly.AllInterstitialAdPriority0;
import com.garbetix.lovelocket.Exit.CommonArray;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the tests do as a user and as the device: open screens, let time pass, touch, read. */
public final class Screens {

    private Screens() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app keeps state in static fields; a test starts from a freshly started app. */
    public static void resetAppState() {
        CommonArray.Cross_platform_data = new ArrayList<>();
        CommonArray.allHotAppDataBens = new ArrayList<>();
        CommonArray.Accountwise_App = new ArrayList<>();
        AllInterstitialAdPriority0.AdmobLoadedFlag = false;
        AllInterstitialAdPriority0.AdmobRequestFlag = false;
        AllAdsKeyPlace.NativeAddLoaded1 = 0;
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the activity the intent names, with that intent, as the system would. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next activity the app started; it must be the expected screen. */
    public static Intent opened(Class<?> expected) {
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen was opened, expected " + expected.getSimpleName(), started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs what the main looper holds one task at a time, 16 ms apart as a display's frames are,
     * so that animations that post themselves again come to their end.
     */
    public static void settle() {
        for (int frame = 0; frame < 600 && !shadowOf(Looper.getMainLooper()).isIdle(); frame++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }

    public static void passTime(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sends a touch with a finger at each (x, y) pair; pointer is the finger an action is about. */
    public static void fingers(View view, int action, int pointer, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action | pointer << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void tap(View view, float x, float y) {
        fingers(view, MotionEvent.ACTION_DOWN, 0, x, y);
        fingers(view, MotionEvent.ACTION_UP, 0, x, y);
        settle();
    }

    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        fingers(view, MotionEvent.ACTION_DOWN, 0, fromX, fromY);
        for (int step = 1; step <= 4; step++) {
            fingers(view, MotionEvent.ACTION_MOVE, 0, fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4);
        }
        fingers(view, MotionEvent.ACTION_UP, 0, toX, toY);
        settle();
    }

    /** Every view of the given type in the hierarchy, in drawing order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The words of the text views of the hierarchy that are not hidden. */
    public static List<String> texts(View root) {
        List<String> words = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return words;
        }
        if (root instanceof TextView) {
            words.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                words.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return words;
    }

    public static File writeImage(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
