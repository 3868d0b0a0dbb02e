/*
 * Drives the share screen under Robolectric and checks what it shows and sends: the preview of the
 * handed-over picture, the PNG that Share passes to the chooser, closing on back, and how native
 * ads, the banner and the stickee appear. Ads are queued in CMSMain before the screen opens.
 * CMSActivity.onResume posts CMSMain's callbacks to the main looper, so each test idles that
 * looper after opening, or after a pause and resume, before it looks at the views.
 * NativeAdsPagerTest also uses the static helpers here.
 */
package com.cyririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririx.customComponents.NativeAdsPager;
import com.cyririx.helpers.Constants;
import com.kovacnicaCmsLibrary.CMSMain;
import com.kovacnicaCmsLibrary.models.CMSAd;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void givePicture() {
        // CMSMain and Constants keep static state across tests, so each test starts with no ads
        // served and a fresh 40×30 picture. mynativeAds is not emptied here, so
        // emptyNativeListKeepsPreview can show that the screen replaces the list.
        CMSMain.clear();
        Constants.getInstance().shareBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    }

    /**
     * setup() runs create, start and resume, and the resume posts CMSMain's callbacks. Idling the
     * main looper runs them, so the ads queued before open() are in place when it returns.
     */
    private ActivityController<ShareActivity> open() {
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Runs the main looper until the condition holds: the image loader answers from its own threads. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Waits at most 250 rounds of 20 ms, about 5 s of real time, idling the looper after each
        // sleep so results posted by the loader's threads get delivered. The loop stops as soon as
        // the condition holds, and the final assert fails the test if it never does.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Writes a PNG file of the given width and returns its file:// link. */
    public static String png(File folder, String name, int width) throws Exception {
        File file = new File(folder, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The picture is width × 10, so a decoded image's width tells which file it came from.
            Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    /** An ad whose links are all one PNG file of the given width. */
    public static CMSAd ad(File folder, String name, int width) throws Exception {
        String link = png(folder, name, width);
        // All six link slots get the same file, so whichever link a pager picks loads an image of
        // this width.
        return new CMSAd(name, "Get " + name, link, link, link, link, link, link);
    }

    @Test
    public void opensWithPreviewOfPicture() {
        ShareActivity activity = open().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imagePreview)).getDrawable()).getBitmap();
        // The preview must hold a different Bitmap object of the same 40×30 size, while
        // getShareBitmap still returns the one in Constants.
        assertNotSame(Constants.getInstance().shareBitmap, shown);
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        assertSame(Constants.getInstance().shareBitmap, activity.getShareBitmap());
    }

    @Test
    public void shareSendsPictureAsPng() throws Exception {
        ShareActivity activity = open().get();
        // Clicking shareLayout is expected to reach onShare, so the next started activity is the
        // chooser that wraps the send intent.
        activity.findViewById(R.id.shareLayout).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap sent = BitmapFactory.decodeStream(in);
            assertEquals(40, sent.getWidth());
            assertEquals(30, sent.getHeight());
        }
    }

    @Test
    public void backClosesScreen() {
        ShareActivity activity = open().get();
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nativeAdsFillPager() throws Exception {
        CMSMain.putNativeAds("share_native", Arrays.asList(ad(folder.getRoot(), "One", 20), ad(folder.getRoot(), "Two", 30), ad(folder.getRoot(), "Three", 40)));
        ActivityController<ShareActivity> controller = open();
        ShareActivity activity = controller.get();
        NativeAdsPager pager = activity.findViewById(R.id.recycleViewNative);
        // A pause and resume posts a second round of callbacks. The counts below still read 3, so
        // a repeated callback replaces the ads rather than adding them again.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, Constants.getInstance().mynativeAds.size());
        assertEquals(3, pager.getAdapter().getItemCount());
        // With ads, the pager and the preview share the row at weights 0.6 and 1.4, a total of 2,
        // the same weight the preview takes alone when there are none.
        assertEquals(0.6f, ((LinearLayout.LayoutParams) pager.getLayoutParams()).weight, 0);
        assertEquals(1.4f, ((LinearLayout.LayoutParams) activity.findViewById(R.id.imagePreview).getLayoutParams()).weight, 0);
        // The pager turns visible, and its first cell gets a drawable, only after the image loader
        // has read the file on its own thread, hence the wait rather than a single idle.
        idleUntil(() -> pager.getVisibility() == View.VISIBLE && pager.getChildCount() > 0
                && ((ImageView) pager.getChildAt(0).findViewById(R.id.imgNativeAd)).getDrawable() != null);
        View cell = pager.getChildAt(0);
        assertEquals("One", ((TextView) cell.findViewById(R.id.txtNativeAdTitle)).getText().toString());
        assertEquals("Get One", ((TextView) cell.findViewById(R.id.txtNativeAdButtonTitle)).getText().toString());
        // The cell's rlMustViewHolder holds an "Ad" label as its first child.
        assertEquals("Ad", ((TextView) ((ViewGroup) cell.findViewById(R.id.rlMustViewHolder)).getChildAt(0)).getText().toString());
    }

    @Test
    public void emptyNativeListKeepsPreview() {
        CMSMain.putNativeAds("share_native", new ArrayList<CMSAd>());
        // A leftover entry put in before opening must be gone afterwards, so an empty served list
        // clears mynativeAds, and the preview then keeps the full weight of 2.
        Constants.getInstance().mynativeAds.add(new CMSAd());
        ShareActivity activity = open().get();
        assertEquals(0, Constants.getInstance().mynativeAds.size());
        assertEquals(2f, ((LinearLayout.LayoutParams) activity.findViewById(R.id.imagePreview).getLayoutParams()).weight, 0);
    }

    @Test
    public void bannerShowsOnceAndHides() {
        CMSMain.putBanner("share_banner", new CMSAd("Banner", null, null, null, null, null, null, null));
        ActivityController<ShareActivity> controller = open();
        ViewGroup adView = controller.get().findViewById(R.id.adView);
        // The second callback round offers the same banner again. adView still holding one child
        // shows it is not added twice.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals(1, adView.getChildCount());

        // A null banner keeps the action id served, so the next callback calls
        // bannerUnavaibleForActionID, which must hide adView.
        CMSMain.putBanner("share_banner", null);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, adView.getVisibility());
    }

    @Test
    public void stickeeShowsOverContent() {
        CMSMain.putStickee("share_stickeez", new CMSAd("Stickee", null, null, null, null, null, null, null));
        ShareActivity activity = open().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // showStickeeForActionID adds the stickee with addContentView, so the content frame holds
        // the layout plus the stickee. stickyR separately gets the view from
        // stickyViewForActionID, whose first child is the TextView with the ad's name.
        assertEquals(2, content.getChildCount());
        ViewGroup stickyR = activity.findViewById(R.id.stickyR);
        assertEquals(1, stickyR.getChildCount());
        assertEquals("Stickee", ((TextView) ((ViewGroup) stickyR.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void leavingStopsPager() throws Exception {
        CMSMain.putNativeAds("share_native", Arrays.asList(ad(folder.getRoot(), "One", 20), ad(folder.getRoot(), "Two", 30)));
        ActivityController<ShareActivity> controller = open();
        NativeAdsPager pager = controller.get().findViewById(R.id.recycleViewNative);
        idleUntil(() -> pager.getVisibility() == View.VISIBLE);
        // Pausing and stopping the screen must leave the pager invisible.
        controller.pause().stop();
        assertEquals(View.INVISIBLE, pager.getVisibility());
    }
}
