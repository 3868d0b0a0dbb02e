package com.cyririx;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.kovacnicaCmsLibrary.CMSActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base of the share screen: shares the bitmap given by getShareBitmap and goes back.
 * The ad callbacks come from CMSActivity.
 */
public abstract class ShareMaster extends CMSActivity {

    /**
     * Must not return null: onShare calls compress on the result directly.
     */
    protected abstract Bitmap getShareBitmap();

    /**
     * Called from the layout when the user taps Share: the picture goes out as a PNG through
     * the share sheet.
     */
    public void onShare(View view) {
        File dir = new File(getCacheDir(), "share");
        dir.mkdirs();
        // The name is fixed, so each share overwrites the file of the one before.
        File file = new File(dir, "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            getShareBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write ends the tap quietly, and no share sheet opens.
            return;
        }
        // The authority must match a FileProvider whose paths cover the cache folder "share", or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        // The read grant lets the chosen app open the content URI.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    /**
     * Called from the layout when the user taps back.
     */
    public void onBack(View view) {
        finish();
    }
}
