/*
 * Fills the two inputs the screen reads before it opens: the shared Bitmap in Constants and the
 * ads CMSMain holds under the share action ids. It then builds the activity, lets posted callbacks
 * and loader threads run, and renders the decor view into a Bitmap. Native ads, banner and stickee
 * are served only when at least one ad file is given, and the first file doubles as banner and
 * stickee.
 */
package com.cyririx;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.cyririx.helpers.Constants;
import com.kovacnicaCmsLibrary.CMSMain;
import com.kovacnicaCmsLibrary.models.CMSAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The start: opens the share screen with the picture of -Dimage, as the app's editor hands it over,
 * and the ad pictures of -Dads (comma-separated) as the ads the ad library serves. Writes a screenshot
 * to target/share-screen.png and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareScreen {

    @Test
    public void start() throws Exception {
        Constants.getInstance().shareBitmap = BitmapFactory.decodeFile(System.getProperty("image"));
        ArrayList<CMSAd> ads = new ArrayList<>();
        // Without the property, the default "" splits to one empty string, and "a,,b" yields an
        // empty middle entry. The isEmpty check skips both, so an empty property serves no ads.
        for (String file : System.getProperty("ads", "").split(",")) {
            if (!file.isEmpty()) {
                String link = Uri.fromFile(new File(file).getAbsoluteFile()).toString();
                String name = new File(file).getName();
                ads.add(new CMSAd(name, "Open " + name, link, link, link, link, link, link));
            }
        }
        if (!ads.isEmpty()) {
            CMSMain.putNativeAds("share_native", ads);
            CMSMain.putBanner("share_banner", ads.get(0));
            CMSMain.putStickee("share_stickeez", ads.get(0));
        }
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // Fifty rounds of 20 ms give roughly one second of real time for the CMSMain callbacks and
        // the image loader's threads, with the looper idled after each.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw paint real pixels, so the screenshot shows the laid-out
        // window at the decor view's measured size.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative, so the file lands in target under the directory the test runs
        // from.
        try (FileOutputStream out = new FileOutputStream("target/share-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        View pager = activity.findViewById(R.id.recycleViewNative);
        System.out.println("Share screen: preview " + Constants.getInstance().shareBitmap.getWidth() + "x"
                + Constants.getInstance().shareBitmap.getHeight() + ", " + Constants.getInstance().mynativeAds.size()
                + " native ads (pager " + (pager.getVisibility() == View.VISIBLE ? "shown" : "hidden") + "), banner "
                + (activity.findViewById(R.id.adView).getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + "; screenshot target/share-screen.png");
    }
}
