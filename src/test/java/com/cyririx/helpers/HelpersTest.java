/*
 * Checks FireInterstitalOnStartHelper and LoadingHelper through a small activity that calls both
 * from onCreate, as an app screen would. The start-interstitial check depends on the given flag
 * and on the launch count the helper keeps in shared preferences. LoadingHelper fills a horizontal
 * progress bar of max 3000 at about one unit per millisecond of looper time, then hides its
 * overlay.
 */
package com.cyririx.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /** A screen that uses both helpers in its onCreate. */
    public static class Screen extends Activity {
        RelativeLayout overlay;
        ProgressBar bar;
        LoadingHelper loading;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A null preferences argument makes the helper use the com.cyririx preferences file,
            // which the first test reads back.
            FireInterstitalOnStartHelper.getInstance().onActivityCreate(this, null);
            overlay = new RelativeLayout(this);
            bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            overlay.addView(bar);
            setContentView(overlay);
            // LoadingHelper is built last, once the overlay and the bar are in the content view.
            loading = new LoadingHelper(overlay, bar);
        }
    }

    private static Screen launch() {
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startInterstitialFromSecondLaunch() {
        Screen screen = launch();
        FireInterstitalOnStartHelper helper = FireInterstitalOnStartHelper.getInstance();
        // On the first launch the check follows the flag: false for no, true for YES. From the
        // second launch it is true even with no, and after three launches the stored counter reads
        // 2.
        assertFalse(helper.checkForFireStartInterstitial(screen, "no"));
        assertTrue(helper.checkForFireStartInterstitial(screen, "YES"));
        launch();
        assertTrue(helper.checkForFireStartInterstitial(screen, "no"));
        launch();
        SharedPreferences prefs = screen.getSharedPreferences("com.cyririx", Context.MODE_PRIVATE);
        assertEquals(2, prefs.getInt("com.cyririx_onCreateCounter", 0));
    }

    @Test
    public void givenPreferencesAreUsed() {
        Screen screen = launch();
        SharedPreferences given = screen.getSharedPreferences("given", Context.MODE_PRIVATE);
        // Given preferences hold the count instead: one call leaves 1 in the given file, and with
        // that count the no check stays false, as on a first launch.
        FireInterstitalOnStartHelper.getInstance().onActivityCreate(screen, given);
        assertEquals(1, given.getInt("com.cyririx_onCreateCounter", 0));
        assertFalse(FireInterstitalOnStartHelper.getInstance().checkForFireStartInterstitial(screen, "no"));
    }

    @Test
    public void loadingFillsThenHides() {
        Screen screen = launch();
        // The bar counts milliseconds up to 3000. After 1000 ms of looper time it reads about
        // 1000, within 40, and by 3100 ms the overlay is gone and its click listener removed.
        assertEquals(3000, screen.bar.getMax());
        assertTrue(screen.overlay.hasOnClickListeners());
        idleFor(1000);
        assertEquals(1000, screen.bar.getProgress(), 40);
        idleFor(2100);
        assertEquals(View.GONE, screen.overlay.getVisibility());
        assertFalse(screen.overlay.hasOnClickListeners());
    }

    @Test
    public void loadingEndsEarlyOrNeverStarts() {
        Screen screen = launch();
        // hideLoading ends the loading before the bar fills.
        screen.loading.hideLoading();
        assertEquals(View.GONE, screen.overlay.getVisibility());

        RelativeLayout overlay = new RelativeLayout(screen);
        // With either view null, nothing is set up: the overlay gets no click listener and is
        // still visible after 4000 ms, longer than the bar's 3000.
        new LoadingHelper(overlay, null);
        new LoadingHelper(null, screen.bar);
        assertFalse(overlay.hasOnClickListeners());
        idleFor(4000);
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }
}
