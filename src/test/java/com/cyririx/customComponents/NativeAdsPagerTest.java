/*
 * Exercises NativeAdsPager on its own, inside a bare Activity, against ads whose images are small
 * PNG files in a temporary folder. The tests cover the setup forms and when the pager turns
 * visible, which link type reaches the image loader's disk cache, and the logo cell. They also
 * cover auto-scroll and how touch or stop ends it, and how drags and flings snap to pages. idleFor
 * advances looper time for timers and scrolls, while idleUntil waits in real time for images
 * loaded on the loader's threads.
 */
package com.cyririx.customComponents;

import static com.cyririx.ShareActivityTest.ad;
import static com.cyririx.ShareActivityTest.idleUntil;
import static com.cyririx.ShareActivityTest.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cyririx.R;
import com.cyririx.customComponents.NativeAdsPager.NativeAdsLinkType;
import com.cyririx.customComponents.NativeAdsPager.ScrollDirection;
import com.cyririx.customComponents.NativeAdsPager.UILCache;
import com.kovacnicaCmsLibrary.models.CMSAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsPagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;

    /**
     * Each call builds a new activity with a new pager as its whole content, so one test can make
     * several independent pagers.
     */
    private NativeAdsPager pager() {
        //as on a device that is touched: a cell that turns visible takes no focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdsPager pager = new NativeAdsPager(activity);
        activity.setContentView(pager);
        return pager;
    }

    private ArrayList<CMSAd> ads(int count) throws Exception {
        ArrayList<CMSAd> ads = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            // The ad numbered i gets an image i × 10 pixels wide, so Ad2's is 20 wide.
            ads.add(ad(folder.getRoot(), "Ad" + i, 10 * i));
        }
        return ads;
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * True when Universal Image Loader's disk cache has an entry for the link, which shows the
     * link was fetched.
     */
    private static boolean cached(String link) {
        return DiskCacheUtils.findInCache(link, ImageLoader.getInstance().getDiskCache()) != null;
    }

    private static View cell(NativeAdsPager pager, int position) {
        // Returns null for a position the layout manager has not laid out, hence the idle or
        // scroll before each lookup.
        return pager.getLayoutManager().findViewByPosition(position);
    }

    /** Drags from one x to another over the given time. */
    private static void drag(NativeAdsPager pager, int fromX, int toX, long millis) {
        // Sends one down, four moves at each quarter of the distance and time, and one up, all at
        // y 50. The event times rather than the real clock set the fling speed, and the closing
        // idle lets any fling or snap settle.
        long start = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        for (int step = 1; step <= 4; step++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(start, start + millis * step / 4, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 4, 50, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + millis, MotionEvent.ACTION_UP, toX, 50, 0));
        idleFor(1000);
    }

    @Test
    public void setupForms() throws Exception {
        //layout 0 falls back to native_ad_item; under 2 s preload is off, so the pager shows at once
        NativeAdsPager full = pager();
        // Tries the thirteen-argument form, then the four-argument form with false, then the
        // three-argument short form. Only the short form leaves the pager invisible until an image
        // has loaded.
        full.setup(UILCache.INTERNAL_STORAGE, NativeAdsLinkType.HORIZONTAL, 0, ScrollDirection.HORIZONTAL, 0,
                true, true, 1, 0.1f, 0.1f, false, -1, -1);
        full.refreshNativeAds(activity, ads(2));
        assertEquals(View.VISIBLE, full.getVisibility());
        // A short idle of looper time lets the RecyclerView lay out its first cell before it is
        // looked up.
        idleFor(100);
        assertNotNull(cell(full, 0).findViewById(R.id.imgNativeAd));

        NativeAdsPager noPreload = pager();
        noPreload.setup(NativeAdsLinkType.HORIZONTAL, ScrollDirection.HORIZONTAL, 0, false);
        noPreload.refreshNativeAds(activity, ads(2));
        assertEquals(View.VISIBLE, noPreload.getVisibility());

        //the short form preloads: the pager shows once the first image has loaded
        NativeAdsPager preload = pager();
        preload.setup(NativeAdsLinkType.HORIZONTAL, ScrollDirection.VERTICAL, 0);
        preload.refreshNativeAds(activity, ads(2));
        assertEquals(View.INVISIBLE, preload.getVisibility());
        // ScrollDirection.VERTICAL maps to a vertical LinearLayoutManager.
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) preload.getLayoutManager()).getOrientation());
        idleUntil(() -> preload.getVisibility() == View.VISIBLE);
    }

    @Test
    public void linkTypePicksLink() throws Exception {
        String icon = png(folder.getRoot(), "icon", 10);
        String horizontal = png(folder.getRoot(), "horizontal", 20);
        NativeAdsPager pager = pager();
        pager.setup(NativeAdsLinkType.ICON, ScrollDirection.HORIZONTAL, 0);
        // The ad's third argument is the icon link and its fifth the horizontal one. With ICON,
        // only the icon file should reach the disk cache.
        pager.refreshNativeAds(activity, new ArrayList<>(Arrays.asList(
                new CMSAd("A", "Go", icon, null, horizontal, null, null, null))));
        idleUntil(() -> pager.getVisibility() == View.VISIBLE);
        assertTrue(cached(icon));
        assertFalse(cached(horizontal));
    }

    @Test
    public void logoCellComesFirst() throws Exception {
        NativeAdsPager pager = pager();
        pager.setup(NativeAdsLinkType.HORIZONTAL, ScrollDirection.HORIZONTAL, R.drawable.back, false);
        ArrayList<CMSAd> ads = ads(2);
        pager.refreshNativeAds(activity, ads);
        //a second refresh with the same list adds no second logo cell
        pager.refreshNativeAds(activity, ads);
        // Two ads plus the logo cell at position 0 make 3 items.
        assertEquals(3, pager.getAdapter().getItemCount());
        idleFor(100);
        assertNotNull(((ImageView) cell(pager, 0).findViewById(R.id.imgLogo)).getDrawable());
        for (int position = 1; position <= 2; position++) {
            // Only cells near the first are laid out, so the test scrolls to each ad before
            // finding its cell. Ad p sits at position p, and its image should be 10 × p wide,
            // which proves the cell loaded its own link.
            pager.scrollToPosition(position);
            idleFor(100);
            ImageView image = cell(pager, position).findViewById(R.id.imgNativeAd);
            assertEquals("Ad" + position, ((TextView) cell(pager, position).findViewById(R.id.txtNativeAdTitle)).getText().toString());
            idleUntil(() -> image.getDrawable() != null);
            assertEquals(10 * position, image.getDrawable().getIntrinsicWidth());
        }
    }

    @Test
    public void preloadWarmsFirstAdAfterLogo() throws Exception {
        ArrayList<CMSAd> ads = ads(3);
        // ads() gives every slot of an ad the same link, so this is simply the second ad's image
        // file.
        String second = ads.get(1).splashHorizontalLink();
        NativeAdsPager pager = pager();
        pager.setup(NativeAdsLinkType.HORIZONTAL, ScrollDirection.HORIZONTAL, R.drawable.back);
        pager.refreshNativeAds(activity, ads);
        idleUntil(() -> pager.getVisibility() == View.VISIBLE);
        // About 200 ms more of real time gives the loader's threads a chance to fetch anything
        // else before the check.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        //position 1 is the first ad, already loaded: the second ad is not loaded yet
        assertFalse(cached(second));
    }

    @Test
    public void autoScrollWrapsAndTouchEndsIt() throws Exception {
        NativeAdsPager pager = pager();
        pager.setup(NativeAdsLinkType.HORIZONTAL, ScrollDirection.HORIZONTAL, 0, false);
        pager.refreshNativeAds(activity, ads(3));
        // Each 7 s of looper time should advance one position. With three ads, the third step
        // wraps from 2 back to 0.
        for (int position : new int[] {1, 2, 0}) {
            idleFor(6000);
            idleFor(1000);
            assertEquals(position, pager.getActualCurrentPosition());
        }
        // A drag from x 300 to 100 ends auto-scroll: after another 7 s, the position must not have
        // moved from where the drag left it.
        drag(pager, 300, 100, 100);
        int swipedTo = pager.getActualCurrentPosition();
        idleFor(7000);
        assertEquals(swipedTo, pager.getActualCurrentPosition());
    }

    @Test
    public void smoothScrollJumpsWithTwoItemsOrFewer() throws Exception {
        // With 2 ads, smoothScrollToPosition must jump without ever reporting
        // SCROLL_STATE_SETTLING; with 3, it animates and does. The listener is added after the
        // first layout, so only this scroll's states are recorded.
        for (int count = 2; count <= 3; count++) {
            NativeAdsPager pager = pager();
            pager.setup(NativeAdsLinkType.HORIZONTAL, ScrollDirection.HORIZONTAL, 0, false);
            pager.refreshNativeAds(activity, ads(count));
            idleFor(100);
            ArrayList<Integer> states = new ArrayList<>();
            pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    states.add(newState);
                }
            });
            pager.smoothScrollToPosition(1);
            idleFor(1000);
            assertEquals(1, pager.getActualCurrentPosition());
            assertEquals(count > 2, states.contains(RecyclerView.SCROLL_STATE_SETTLING));
        }
    }

    @Test
    public void stopHidesEndsScrollAndDropsImages() throws Exception {
        ArrayList<CMSAd> ads = ads(3);
        NativeAdsPager pager = pager();
        pager.setup(NativeAdsLinkType.HORIZONTAL, ScrollDirection.HORIZONTAL, 0);
        pager.refreshNativeAds(activity, ads);
        idleUntil(() -> pager.getVisibility() == View.VISIBLE);
        assertTrue(cached(ads.get(0).splashHorizontalLink()));
        // stop must hide the pager at once, drop the first ad's image from the disk cache and
        // cancel auto-scroll, so 7 s of looper time later the position is still 0.
        pager.stop();
        assertEquals(View.INVISIBLE, pager.getVisibility());
        assertFalse(cached(ads.get(0).splashHorizontalLink()));
        idleFor(7000);
        assertEquals(0, pager.getActualCurrentPosition());
    }

    @Test
    public void pagingFollowsTriggerOffsetAndSinglePageFling() throws Exception {
        NativeAdsPager pager = pager();
        //setup comes before the ads, as on the share screen; with more than two ads its values hold
        pager.setup(UILCache.INTERNAL_STORAGE, NativeAdsLinkType.HORIZONTAL, 0, ScrollDirection.HORIZONTAL, 0,
                false, true, 6, 0.5f, 1f, true, -1, -1);
        pager.refreshNativeAds(activity, ads(4));
        idleFor(100);
        // For a width of 100, the drags go from 90 to 60, 90 to 20 and 90 to 10. A slow 30 % drag
        // falls short and snaps back to 0, a slow 70 % drag moves to 1, and a fast 30 ms drag
        // nearly across advances just one page, to 2. Each getLeft of 0 shows the current cell
        // snapped flush to the left edge.
        int width = pager.getWidth();
        drag(pager, width - 10, width - 10 - width * 3 / 10, 2000);
        assertEquals(0, pager.getActualCurrentPosition());
        assertEquals(0, cell(pager, 0).getLeft());
        drag(pager, width - 10, width - 10 - width * 7 / 10, 2000);
        assertEquals(1, pager.getActualCurrentPosition());
        assertEquals(0, cell(pager, 1).getLeft());
        drag(pager, width - 10, 10, 30);
        assertEquals(2, pager.getActualCurrentPosition());
        assertEquals(0, cell(pager, 2).getLeft());
    }
}
