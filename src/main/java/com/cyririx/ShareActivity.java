/*
 * Shows a preview of a bitmap held in the shared Constants singleton and fills the screen's ad
 * slots from CMS library callbacks. onCreate binds the views, sets up the global image loader and
 * configures the native ad pager. The banner, native and sticky callbacks then place
 * library-supplied views into their containers, and onStop stops the pager.
 */
package com.cyririx;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kovacnicaCmsLibrary.CMSMain;
import com.kovacnicaCmsLibrary.models.CMSAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.cyririx.customComponents.NativeAdsPager;
import com.cyririx.helpers.Constants;

import java.util.ArrayList;

public class ShareActivity extends ShareMaster {
    private RelativeLayout root;
    private RelativeLayout adView;
    private RelativeLayout container;
    private ImageView imagePreview;
    private NativeAdsPager recycleViewNative;
    private LinearLayout shareLayout;
    private ImageView back;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        findViews();
        initImageLoader();
        // The preview gets its own mutable copy in the same pixel config, so the preview never
        // touches the bitmap that getShareBitmap hands out; shareBitmap must be set before this
        // activity starts.
        imagePreview.setImageBitmap(Constants.getInstance().shareBitmap.copy(Constants.getInstance().shareBitmap.getConfig(), true));
        // Must run after findViews, since it uses the bound pager field.
        recycleViewNative.setup(NativeAdsPager.UILCache.INTERNAL_STORAGE,NativeAdsPager.NativeAdsLinkType.HORIZONTAL,R.layout.native_ad_item,
                NativeAdsPager.ScrollDirection.HORIZONTAL,0, true,
                true, 6,0.1f,0.1f,false,-1,-1);
    }

    private void findViews(){
        root = findViewById(R.id.root);
        adView = findViewById(R.id.adView);
        container = findViewById(R.id.container);
        imagePreview = findViewById(R.id.imagePreview);
        recycleViewNative = findViewById(R.id.recycleViewNative);
        shareLayout = findViewById(R.id.shareLayout);
        back = findViewById(R.id.back);
    }



    /**
     * RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888. The weak memory cache lets the
     * garbage collector reclaim decoded images, and only one size per image URI is kept in memory.
     */
    private void initImageLoader() {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory();

        ImageLoader.getInstance().init(builder.build());
    }

    @Override
    public void nativeAvaiableForActionID(String actionID) {
        // Looks up ads by the cms_native resource string, not by the incoming actionID.
        ArrayList<CMSAd> nativeAds = CMSMain.getNativeAdsForActionID(this,getString(R.string.cms_native));
        // Clears first so the shared list is replaced rather than appended to on repeated
        // callbacks.
        Constants.getInstance().mynativeAds.clear();
        Constants.getInstance().mynativeAds.addAll(nativeAds);
        // With ads present, weights 0.6 and 1.4 give the pager 30% and the preview 70% of the
        // space these two share (0.6 / 2.0 = 0.3).
        if (Constants.getInstance().mynativeAds.size()>0&&recycleViewNative!=null) {
            ((LinearLayout.LayoutParams) recycleViewNative.getLayoutParams()).weight =0.6f;
            ((LinearLayout.LayoutParams) imagePreview.getLayoutParams()).weight =1.4f;
            imagePreview.invalidate();
            // Passes a shallow clone, so later clearing of the shared list does not empty the
            // pager's list.
            recycleViewNative.refreshNativeAds(this, (ArrayList) Constants.getInstance().mynativeAds.clone());
        }
    }

    @Override
    protected Bitmap getShareBitmap() {
        return Constants.getInstance().shareBitmap;
    }

    @Override
    public void bannerAvaiableForActionID(String actionID) {

        ViewGroup banner = CMSMain.bannerViewForActionID(this,getString(R.string.cms_banner));
        // A null banner leaves the current contents unchanged; removeAllViews keeps repeated
        // callbacks from stacking banners.
        if (banner!=null){
            adView.removeAllViews();
            adView.addView(banner);
            adView.setVisibility(View.VISIBLE);
            adView.requestFocus();
        }

        super.bannerAvaiableForActionID(actionID);
    }

    @Override
    public void bannerUnavaibleForActionID(String actionID) {
        if (adView!=null) {
            // The null check covers a callback that arrives before findViews has bound adView.
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void stickeeAvaiableForActionID(String actionID) {
        // The superclass receives the cms_stickeez id in place of actionID, and any Exception from
        // showing the stickee is caught so it doesn't propagate.
        super.stickeeAvaiableForActionID(getString(R.string.cms_stickeez));
        try{
            CMSMain.showStickeeForActionID(this, getString(R.string.cms_stickeez));
        }catch (Exception e){

        }

    }

    @Override
    public void stickeeViewAvaiableForActionID(String actionID) {
        super.stickeeViewAvaiableForActionID(actionID);
        // The container is looked up on each call, and nothing is added when the layout lacks it.
        RelativeLayout stickyR = findViewById(R.id.stickyR);
        if (stickyR!=null) {
            ViewGroup sticky =CMSMain.stickyViewForActionID(this, getString(R.string.cms_stickeez));
            if (sticky!=null) {
                stickyR.removeAllViews();
                stickyR.addView(sticky);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the pager once the activity is no longer visible.
        if (recycleViewNative!=null) {
            recycleViewNative.stop();
        }
    }
}
