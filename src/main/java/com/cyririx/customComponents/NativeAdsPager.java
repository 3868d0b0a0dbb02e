package com.cyririx.customComponents;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.kovacnicaCmsLibrary.helpers.CMSHelperFunctions;
import com.kovacnicaCmsLibrary.models.CMSAd;
import com.lsjwzh.widget.recyclerviewpager.LoopRecyclerViewPager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.cyririx.R;

import java.io.File;
import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

/**
 * Advanced banner engine.
 * It uses LoopRecyclerViewPager and UniversalImageLoader libraries to enable infinite, auto scrolling with preload.
 * It uses logo and banner cells.
 * One needs to put logo that will be used in layout, and pass resource id into setup function.
 */

public class NativeAdsPager extends LoopRecyclerViewPager {

    //reference to the list of native ads
    ArrayList<CMSAd> nativeAds;
    //id for banner layout - depends from developer
    int nativeItemLayoutResourceID;
    //id for logo layout - depends from developer
    int logoItemLayoutResourceID;
    //id for logo image - depends from developer
    int logoResourceID;
    //how long will banner be displayed
    int CHANGE_ITEM_TIME;
    //duration of the initial fade in animation
    int FADE_IN_DURATION;
    //flag is first image loaded
    boolean nativeAdFirstPictureLoaded = false;
    //flag for preload
    boolean preloadEnabled = false;
    //true if user swiped pager
    boolean userSwipedItem = false;
    //true if pager is stopped
    boolean isStopped;
    //handler for pager auto scroll
    Handler animateLoopHandler;
    //runable for animation (item - time - item - time ....)
    Runnable animateCallback;
    //uil display options
    DisplayImageOptions options;
    //type of caching for preload
    UILCache uilCache;
    //type of resource to be loaded as banner (icon, horizontal...)
    NativeAdsLinkType nativeAdsLinkType;
    //list of resources urls, depending on given type
    String[] nativeAdsLinkTypesArray;
    //flag if logo item is shown as first item
    boolean includeLogoItem = false;
    //flag if the first item is already animated in
    boolean firstItemAlreadyAnimated = false;
    //flag does first item animate in at start
    boolean fadeInFirstItem = true;
    //color for button title
    int nativeAdTitleButtonColor;
    //color for banner title
    int nativeAdTitleColor;
    //touch listener for discover if user scrolled pager
    OnTouchListener onTouchListener;
    //trigger offset and fling factor given to setup, applied again once the ads are known
    float triggerOffset;
    float flingFactor;

    public NativeAdsPager(Context context) {
        super(context);
        setDefaults();
    }

    public NativeAdsPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaults();
    }

    /**
     * Scrolls to the given position in smooth scroll.
     * @param position The index of the item to scroll to
     */
    @Override
    public void smoothScrollToPosition(int position) {
        // With an empty or missing adapter, the call does nothing.
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            if (getAdapter().getItemCount() > 2)
            {
                super.smoothScrollToPosition(position);
            }
            else {
                //with two or fewer items jump to the position instead of smooth scrolling
                super.scrollToPosition(position);
            }
        }
    }

    /**
     * Sets default configuration.
     */
    private void setDefaults() {
        uilCache = UILCache.INTERNAL_STORAGE;
        nativeAdsLinkType = NativeAdsLinkType.HORIZONTAL;
        CHANGE_ITEM_TIME = 6;
        nativeAdFirstPictureLoaded = false;
        userSwipedItem = false;
        nativeItemLayoutResourceID = R.layout.native_ad_item;
        fadeInFirstItem = true;
        preloadEnabled = true;
    }

    /**
     * All parameters configuration.
     * This function will be called to set listeners,init universal image loader, set advanced params...
     * @param uilCache type of caching used by UIL
     * @param nativeAdLinkType given banner source url type
     * @param nativeItemLayoutResourceID given layout id for banner view
     * @param direction scroll direction - vertical/horizontal
     * @param logoResourceID resource id for logo image
     * @param enablePreload if true pager will use img preload for banner images
     * @param fadeInFirstItem if true first item will use initial animation
     * @param changeItemTimeInSeconds how long will banner be displayed on screen
     * @param triggerOffset sets how much does it take for pager to change banner - for faster/slower swipe
     * @param flingFactor set sensitivity for pager
     * @param singlePageFling set true if only one page is shown per fling
     * @param nativeAdTitleButtonColor color for button title
     * @param nativeAdTitleColor color for banner title
     */
    public void setup(final UILCache uilCache, NativeAdsLinkType nativeAdLinkType, int nativeItemLayoutResourceID,
                      ScrollDirection direction, int logoResourceID,
                      boolean enablePreload, boolean fadeInFirstItem, int changeItemTimeInSeconds, float triggerOffset, float flingFactor, boolean singlePageFling,
                      int nativeAdTitleButtonColor,  int nativeAdTitleColor) {

        //init universal image loader
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getContext());

            config.threadPriority(Thread.NORM_PRIORITY);
            config.denyCacheImageMultipleSizesInMemory();

            if (uilCache == UILCache.INTERNAL_STORAGE) {
                File cacheDir = StorageUtils.getCacheDirectory(getContext(), false);
                File reserveCacheDir = StorageUtils.getCacheDirectory(getContext());

                config.diskCache(new UnlimitedDiskCache(cacheDir, reserveCacheDir, DefaultConfigurationFactory.createFileNameGenerator()));
            }

            //only if not from market
            if (!CMSHelperFunctions.checkFromGooglePlay(getContext())) {
                // Debug logging is enabled only when the helper reports the app was not installed
                // from Google Play.
                config.writeDebugLogs();
            }

            ImageLoader.getInstance().init(config.build());
        }

        this.uilCache = uilCache;

        nativeAdsLinkType = nativeAdLinkType;

        // A layout id of 0 falls back to the default banner layout.
        this.nativeItemLayoutResourceID = nativeItemLayoutResourceID == 0 ? R.layout.native_ad_item : nativeItemLayoutResourceID;

        // The logo cell is only added when a nonzero resource id is given.
        includeLogoItem = logoResourceID != 0;

        this.logoResourceID = logoResourceID;

        //default logo layout
        logoItemLayoutResourceID = R.layout.native_logo_item;

        this.fadeInFirstItem = fadeInFirstItem;

        // This converts seconds to milliseconds for postDelayed. For example, 6 becomes 6000.
        CHANGE_ITEM_TIME = changeItemTimeInSeconds * 1000;
        FADE_IN_DURATION = 300;
        // Preload is turned off for display times under two seconds, whatever enablePreload says.
        // For example, 1 second becomes 1000 ms and gives false, while 6 seconds becomes 6000 ms
        // and keeps the passed flag.
        preloadEnabled = CHANGE_ITEM_TIME < 2000 ? false : enablePreload;
        this.nativeAdTitleButtonColor = nativeAdTitleButtonColor;
        this.nativeAdTitleColor = nativeAdTitleColor;

        LinearLayoutManager layout = new LinearLayoutManager(getContext(),
                direction == ScrollDirection.VERTICAL ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);

        this.triggerOffset = triggerOffset;
        this.flingFactor = flingFactor;
        //with two or fewer items trigger offset and fling factor are set to a very small number
        setTriggerOffset(nativeAds == null || nativeAds.size() <= 2 ? 0.00000001f : triggerOffset);
        setFlingFactor(nativeAds == null || nativeAds.size() <= 2 ? 0.00000001f : flingFactor);

        setLayoutManager(layout);
        setSinglePageFling(singlePageFling);

        setHasFixedSize(true);

        // The pager stays hidden until animatePager makes it visible.
        setVisibility(View.INVISIBLE);

        onTouchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch permanently stops auto scrolling until stop() resets this flag. While
                // it is true, animatePager will not create a new callback.
                userSwipedItem = true;

                //removing runnable callbacks if user swipe
                if (animateLoopHandler != null) {
                    animateLoopHandler.removeCallbacks(animateCallback);
                }
                // Clearing the handler also stops a callback that is already running from
                // reposting itself.
                animateLoopHandler = null;

                // Returning false lets the pager still handle the swipe itself.
                return false;
            }
        };

        // RGB_565 uses two bytes per pixel instead of four. The disk cache is used only for
        // INTERNAL_STORAGE and the memory cache only for MEMORY, so DISABLE caches nothing.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(preloadEnabled ? ImageScaleType.IN_SAMPLE_INT : ImageScaleType.EXACTLY)
                .cacheOnDisk(uilCache == UILCache.INTERNAL_STORAGE)
                .cacheInMemory(uilCache == UILCache.MEMORY)
                .build();
    }

    /**
     * Configuration for banners only.
     * Default configuration.
     * @param nativeAdsLinkType given banner source url type
     * @param direction scroll direction - vertical/horizontal
     * @param logoResourceID resource id for logo image
     */
    public void setup(NativeAdsLinkType nativeAdsLinkType,
                      ScrollDirection direction, int logoResourceID) {
        // This passes the current field value, which is the default layout unless an earlier setup
        // changed it. Colors of -1 are opaque white as Android color ints.
        setup(UILCache.INTERNAL_STORAGE, nativeAdsLinkType,  nativeItemLayoutResourceID,
                direction, logoResourceID, true, true, 6, 0.1f, 0.1f, false, -1, -1);
    }


    /**
     * Configuration for banners only.
     * @param nativeAdsLinkType given banner source url type
     * @param direction scroll direction - vertical/horizontal
     * @param logoResourceID resource id for logo image
     * @param enablePreload if true pager will use img preload for banner images
     */
    public void setup(NativeAdsLinkType nativeAdsLinkType,
                      ScrollDirection direction, int logoResourceID,
                      boolean enablePreload) {
        setup(UILCache.INTERNAL_STORAGE, nativeAdsLinkType, nativeItemLayoutResourceID,
                direction, logoResourceID, enablePreload, true, 6, 0.1f, 0.1f, false, -1, -1);
    }

    /**
     * Initial, or reload of banner.
     * Loads the given ads into the pager and sets the touch listener.
     * @param activity given activity (used for registering ad views)
     * @param nativeAdArray list of native ads that will be shown in pager
     */
    public void refreshNativeAds(Activity activity, ArrayList<CMSAd> nativeAdArray)
    {
        if (nativeAdArray != null && nativeAdArray.size() > 0) {
            nativeAds = new ArrayList<>(nativeAdArray);

            // This inserts into a copy, so the caller's list stays as given. Adapter positions
            // count the logo, and every link lookup must subtract one.
            if (includeLogoItem) {
                //Add placeholder item at 0 index for the logo
                nativeAds.add(0, new CMSAd());
            }
            setTriggerOffset(nativeAds.size() <= 2 ? 0.00000001f : triggerOffset);
            setFlingFactor(nativeAds.size() <= 2 ? 0.00000001f : flingFactor);

            //calling preload image
            loadNativeAdImages(activity);

            // This re-arms the one-time fade and clears the stopped state for the new set of ads.
            firstItemAlreadyAnimated = false;
            isStopped = false;
            //setting listener for touch
            setOnTouchListener(onTouchListener);
        }
    }

    /**
     * Function that will create temp url array with chosen type of sources.
     * Also this function will set adapter for recycler view and start call animation.
     * @param activity given activity
     */
    private void loadNativeAdImages(Activity activity)
    {
        if (nativeAds != null && nativeAds.size() > 0)
        {
            int includeLogoItemInt = includeLogoItem ? 1 : 0;
            // The link array has no slot for the logo placeholder, so with a logo it is one
            // shorter than nativeAds. For example, a logo plus 3 ads gives 4 list entries and 3
            // links.
            nativeAdsLinkTypesArray = new String[includeLogoItem ? nativeAds.size() - 1 : nativeAds.size()];

            for (int i = includeLogoItemInt; i < nativeAds.size(); i++) {

                // This shifts the list position down by one when a logo sits at index 0, so list
                // entry 1 fills link slot 0.
                int nativeAdsLinkTypesArrayIndex = includeLogoItemInt > 0 ? i - 1 : i;

                switch (nativeAdsLinkType) {
                    case ICON:
                        nativeAdsLinkTypesArray[nativeAdsLinkTypesArrayIndex] = nativeAds.get(i).iconLink();
                        break;
                    case VERTICAL:
                        nativeAdsLinkTypesArray[nativeAdsLinkTypesArrayIndex] = nativeAds.get(i).splashVericalLink();
                        break;
                    case HORIZONTAL:
                        nativeAdsLinkTypesArray[nativeAdsLinkTypesArrayIndex] = nativeAds.get(i).splashHorizontalLink();
                        break;
                    case GIF:
                        nativeAdsLinkTypesArray[nativeAdsLinkTypesArrayIndex] = nativeAds.get(i).gifLink();
                        break;
                    case CUSTOM_CREATIVE1:
                        nativeAdsLinkTypesArray[nativeAdsLinkTypesArrayIndex] = nativeAds.get(i).customCreative1link();
                        break;
                    case CUSTOM_CREATIVE2:
                        nativeAdsLinkTypesArray[nativeAdsLinkTypesArrayIndex] = nativeAds.get(i).customCreative2link();
                        break;
                }
            }

            if (preloadEnabled) {
                setAdapter(new NativeAdsAdapter(activity));
                getAdapter().notifyDataSetChanged();

                //Load image and wait for callback
                ImageLoader.getInstance().loadImage(nativeAdsLinkTypesArray[0], options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Only the first successful load starts the loop. A load that finishes
                        // after stop() is ignored.
                        if (loadedImage != null && !nativeAdFirstPictureLoaded && !isStopped) {
                            nativeAdFirstPictureLoaded = true;

                            if (getAdapter() != null && getAdapter().getItemCount() > 0) {
                                animatePager();
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

            } else {
                // Without preload, scrolling starts at once and images load as cells bind.
                setAdapter(new NativeAdsAdapter(activity));
                getAdapter().notifyDataSetChanged();

                if (getAdapter() != null && getAdapter().getItemCount() > 0) {
                    animatePager();
                }

            }
        }

    }

    /**
     * Function for preloading images - called while the pager animates.
     * @param indexOfItemToPreload which item to preload
     */
    void preloadItem(int indexOfItemToPreload) {

        // Adapter positions count the logo cell and the links do not, so with a logo the index is
        // one less, and the logo cell itself has no link to preload. Null and empty links are skipped.
        indexOfItemToPreload -= includeLogoItem ? 1 : 0;
        if (nativeAdsLinkTypesArray != null && indexOfItemToPreload >= 0 && indexOfItemToPreload < nativeAdsLinkTypesArray.length &&
                nativeAdsLinkTypesArray[indexOfItemToPreload] != null &&
                !nativeAdsLinkTypesArray[indexOfItemToPreload].equalsIgnoreCase("")) {

            //load only if image is not yet in the used cache
            if ((uilCache == UILCache.MEMORY && MemoryCacheUtils.findCachedBitmapsForImageUri(nativeAdsLinkTypesArray[indexOfItemToPreload], ImageLoader.getInstance().getMemoryCache()) == null)
                    || (uilCache == UILCache.INTERNAL_STORAGE && DiskCacheUtils.findInCache(nativeAdsLinkTypesArray[indexOfItemToPreload], ImageLoader.getInstance().getDiskCache()) == null)) {
                ImageLoader.getInstance().loadImage(nativeAdsLinkTypesArray[indexOfItemToPreload], options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        }
    }

    /**
     * Call this function to stop ad
     */
    public void stop()
    {
        // These flags are reset so a later refreshNativeAds can start the first-image wait and the
        // auto scroll again.
        isStopped = true;
        nativeAdFirstPictureLoaded = false;
        userSwipedItem = false;

        //removing runnable callbacks
        if (animateLoopHandler != null) {
            animateLoopHandler.removeCallbacks(animateCallback);
        }
        // Nulling the callback lets animatePager build a fresh one on the next run.
        animateCallback = null;
        setVisibility(View.INVISIBLE);
        //removing swipe listener
        setOnTouchListener(null);

        // Cached images for the current links are dropped so the next load fetches them again.
        clearUILCache();
    }

    /**
     * Removing images from cache, so user can get the newest img for a banner
     */
    private void clearUILCache()
    {
        if (uilCache == UILCache.INTERNAL_STORAGE) {
            if (nativeAdsLinkTypesArray != null && nativeAdsLinkTypesArray.length > 0) {
                for (int i = 0; i < nativeAdsLinkTypesArray.length; i++)
                {
                    if (nativeAdsLinkTypesArray[i] != null &&
                            !nativeAdsLinkTypesArray[i].equalsIgnoreCase(""))
                    {
                        DiskCacheUtils.removeFromCache(nativeAdsLinkTypesArray[i], ImageLoader.getInstance().getDiskCache());
                    }
                }
            }
        } else if (uilCache == UILCache.MEMORY){
            if (nativeAdsLinkTypesArray != null && nativeAdsLinkTypesArray.length > 0) {
                for (int i = 0; i < nativeAdsLinkTypesArray.length; i++)
                {
                    if (nativeAdsLinkTypesArray[i] != null &&
                            !nativeAdsLinkTypesArray[i].equalsIgnoreCase(""))
                    {
                        MemoryCacheUtils.removeFromCache(nativeAdsLinkTypesArray[i], ImageLoader.getInstance().getMemoryCache());
                    }
                }
            }
        }
    }

    /**
     * Animation function for autoscroll.
     */
    public void animatePager() {

        if (getAdapter() != null && getAdapter().getItemCount() > 0) {

            // Each start or restart begins from the first item.
            scrollToPosition(0);

            if (preloadEnabled && getAdapter().getItemCount() > 1) {
                // The image of the next item is warmed up before the first scroll reaches it.
                preloadItem(1);
            }

            setVisibility(View.VISIBLE);

            //show first ad immediately
            animate().alpha(1.0f).setDuration(0).start();

            if (animateLoopHandler == null) {
                animateLoopHandler = new Handler();
            }

            // Only one callback exists at a time, so repeated calls do not start parallel loops.
            if (animateCallback == null && !userSwipedItem) {
                animateCallback = new Runnable() {

                    @Override
                    public void run() {
                        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
                            // The position wraps with modulo. For example, with 3 items at
                            // position 2 the next position is 0.
                            smoothScrollToPosition((getActualCurrentPosition() + 1) % getAdapter().getItemCount());

                            //preloading next item image
                            if (preloadEnabled && getAdapter().getItemCount() > 1) {
                                // This preloads two positions ahead, the item after the one now
                                // scrolling in. For example, with count 4 at position 3 the index
                                // is 1.
                                preloadItem((getActualCurrentPosition() + 2) % getAdapter().getItemCount());
                            }
                            if (animateLoopHandler != null) {
                                // The callback reposts itself. The loop ends once the handler is
                                // nulled or the callbacks are removed.
                                animateLoopHandler.postDelayed(this, CHANGE_ITEM_TIME);
                            }
                        }
                    }
                };

                if (animateLoopHandler != null) {
                    animateLoopHandler.postDelayed(animateCallback, CHANGE_ITEM_TIME);
                }
            }
        }
    }

    class NativeAdsAdapter extends RecyclerView.Adapter<NativeAdsAdapter.ItemHolder> {

        Activity activity;

        public NativeAdsAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public int getItemViewType(int position) {

            // With a logo, only position 0 is a logo cell. Without one, every cell is an ad.
            return includeLogoItem ? position > 0 ? ItemType.NATIVE_AD.ordinal() : ItemType.LOGO.ordinal() : ItemType.NATIVE_AD.ordinal();

        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // This relies on the enum order: any type after LOGO is inflated as an ad cell.
            return viewType > ItemType.LOGO.ordinal()
                    ? new NativeAdItemHolder(LayoutInflater.from(getContext()).inflate(nativeItemLayoutResourceID, parent, false))
                    : new LogoItemHolder(LayoutInflater.from(getContext()).inflate(logoItemLayoutResourceID, parent, false));
        }

        @Override
        public void onBindViewHolder(final ItemHolder holder, int position)
        {
            // Ad data is read at the same position as the adapter, because the placeholder fills
            // index 0 of nativeAds.
            if (!includeLogoItem || (includeLogoItem && position > 0)) {

                NativeAdItemHolder nativeAdItemHolder = (NativeAdItemHolder) holder;

                //setting text for item's title and button
                nativeAdItemHolder.txtNativeAdTitle.setText(nativeAds.get(position).getName());
                nativeAdItemHolder.txtNativeAdButtonTitle.setText(nativeAds.get(position).getCallToAction());

                //hide whole item but loader
                nativeAdItemHolder.llNativeItemRoot.setVisibility(View.INVISIBLE);
                nativeAdItemHolder.pbLoading.setVisibility(View.VISIBLE);

                //normal image loader display image
                ImageLoader.getInstance().displayImage(includeLogoItem ?
                                nativeAdsLinkTypesArray[position - 1]
                                : nativeAdsLinkTypesArray[position]
                        , nativeAdItemHolder.imgNativeAd
                        , options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        //show pb
                        if (nativeAdItemHolder != null && nativeAdItemHolder.pbLoading != null) {
                            nativeAdItemHolder.pbLoading.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        //show whole item and hide pb
                        if (nativeAdItemHolder != null && nativeAdItemHolder.pbLoading != null && nativeAdItemHolder.llNativeItemRoot != null) {
                            nativeAdItemHolder.pbLoading.setVisibility(View.INVISIBLE);
                            nativeAdItemHolder.llNativeItemRoot.setVisibility(View.VISIBLE);

                            // fadeInItem runs its animation only for the first cell that reaches
                            // it after a refresh.
                            if (fadeInFirstItem) {
                                fadeInItem(nativeAdItemHolder.llNativeItemRoot);
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

                nativeAds.get(position).registerViewForInteraction(activity, nativeAdItemHolder.llNativeItemRoot);

                //view the ad requires to be shown, placed into the must view holder
                View mustView = nativeAds.get(position).mustIncludeView(getContext());

                // Recycled holders may still contain the previous ad's view, so it is removed
                // before a new one is added.
                if (nativeAdItemHolder.rlMustViewHolder != null && nativeAdItemHolder.rlMustViewHolder.getChildCount() > 0) {
                    nativeAdItemHolder.rlMustViewHolder.removeAllViews();
                }

                // Some ads supply no required view, and then the holder is left empty.
                if (mustView != null) {
                    nativeAdItemHolder.rlMustViewHolder.addView(mustView);
                }
            }
            else {
                LogoItemHolder logoItemHolder = (LogoItemHolder) holder;

                if (logoItemHolder != null) {
                    logoItemHolder.imgLogo.setImageResource(logoResourceID);

                    if (fadeInFirstItem) {
                        fadeInItem(logoItemHolder.imgLogo);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return nativeAds.size();
        }


        private void fadeInItem(View itemToFade) {

            // The fade runs once per refresh, and refreshNativeAds resets the flag.
            if (!firstItemAlreadyAnimated) {
                firstItemAlreadyAnimated = true;
                ObjectAnimator.ofFloat(itemToFade,
                        View.ALPHA, 0, 1).setDuration(FADE_IN_DURATION).start();
            }
        }

        class ItemHolder extends RecyclerView.ViewHolder {

            public ItemHolder(View itemView) {
                super(itemView);
            }
        }

        class LogoItemHolder extends ItemHolder {

            ImageView imgLogo;

            public LogoItemHolder(View itemView) {
                super(itemView);

                imgLogo = itemView.findViewById(R.id.imgLogo);
            }
        }

        class NativeAdItemHolder extends ItemHolder {
            ImageView imgNativeAd;
            AutofitTextView txtNativeAdButtonTitle;
            AutofitTextView txtNativeAdTitle;
            RelativeLayout rlMustViewHolder;
            LinearLayout llNativeItemRoot;
            ProgressBar pbLoading;

            public NativeAdItemHolder(View itemView) {
                super(itemView);

                imgNativeAd = itemView.findViewById(R.id.imgNativeAd);
                txtNativeAdButtonTitle = itemView.findViewById(R.id.txtNativeAdButtonTitle);
                txtNativeAdTitle = itemView.findViewById(R.id.txtNativeAdTitle);
                rlMustViewHolder = itemView.findViewById(R.id.rlMustViewHolder);
                llNativeItemRoot = itemView.findViewById(R.id.llNativeItemRoot);
                // Colors are applied once when the holder is created, not on each bind, so they
                // must be set before the adapter is attached.
                txtNativeAdButtonTitle.setTextColor(nativeAdTitleButtonColor);
                txtNativeAdTitle.setTextColor(nativeAdTitleColor);
                pbLoading = itemView.findViewById(R.id.pgLoading);
            }
        }
    }

    /**
     * Pager item types
     */
    public enum ItemType {
        LOGO,
        NATIVE_AD
    }

    /**
     * URL types that can be got for banner
     */
    public enum NativeAdsLinkType {
        ICON,
        VERTICAL,
        HORIZONTAL,
        GIF,
        CUSTOM_CREATIVE1,
        CUSTOM_CREATIVE2
    }

    /**
     * Pager scroll direction
     */
    public enum ScrollDirection {
        VERTICAL,
        HORIZONTAL
    }

    /**
     * UIL cache types
     */
    public enum UILCache {
        DISABLE,
        MEMORY,
        INTERNAL_STORAGE
    }

}
