/*
 * Stand-in for the maker's ad library (an ad service: not rebuilt here). It serves only the ads
 * that a test's or the start's own call put in it, per action id, and calls a CMSActivity back
 * after it resumes, as the real library does when its server answers.
 */
package com.kovacnicaCmsLibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kovacnicaCmsLibrary.models.CMSAd;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CMSMain {

    private static final Map<String, List<CMSAd>> nativeAds = new LinkedHashMap<>();
    private static final Map<String, CMSAd> banners = new LinkedHashMap<>();
    private static final Map<String, CMSAd> stickees = new LinkedHashMap<>();

    /** What the ad server would serve as native ads for the action id (an empty list is held too). */
    public static void putNativeAds(String actionID, List<CMSAd> ads) {
        nativeAds.put(actionID, new ArrayList<>(ads));
    }

    /** The banner for the action id; null holds the id with no banner. */
    public static void putBanner(String actionID, CMSAd ad) {
        banners.put(actionID, ad);
    }

    public static void putStickee(String actionID, CMSAd ad) {
        stickees.put(actionID, ad);
    }

    public static void clear() {
        nativeAds.clear();
        banners.clear();
        stickees.clear();
    }

    static void callBack(final CMSActivity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String actionID : nativeAds.keySet()) {
                    activity.nativeAvaiableForActionID(actionID);
                }
                for (Map.Entry<String, CMSAd> banner : banners.entrySet()) {
                    if (banner.getValue() != null) {
                        activity.bannerAvaiableForActionID(banner.getKey());
                    } else {
                        activity.bannerUnavaibleForActionID(banner.getKey());
                    }
                }
                for (String actionID : stickees.keySet()) {
                    activity.stickeeAvaiableForActionID(actionID);
                    activity.stickeeViewAvaiableForActionID(actionID);
                }
            }
        });
    }

    public static ArrayList<CMSAd> getNativeAdsForActionID(Context context, String actionID) {
        List<CMSAd> ads = nativeAds.get(actionID);
        return ads == null ? new ArrayList<CMSAd>() : new ArrayList<>(ads);
    }

    public static ViewGroup bannerViewForActionID(Activity activity, String actionID) {
        return adView(activity, banners.get(actionID));
    }

    public static ViewGroup stickyViewForActionID(Activity activity, String actionID) {
        return adView(activity, stickees.get(actionID));
    }

    /** Shows the stickee over the activity's content. */
    public static void showStickeeForActionID(Activity activity, String actionID) {
        ViewGroup stickee = adView(activity, stickees.get(actionID));
        if (stickee != null) {
            activity.addContentView(stickee, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        }
    }

    /** A plain view showing the ad's name, or null without an ad. */
    private static ViewGroup adView(Context context, CMSAd ad) {
        if (ad == null) {
            return null;
        }
        FrameLayout view = new FrameLayout(context);
        TextView name = new TextView(context);
        name.setText(ad.getName());
        name.setTextColor(Color.BLACK);
        name.setBackgroundColor(Color.rgb(255, 193, 7));
        name.setPadding(16, 16, 16, 16);
        view.addView(name);
        return view;
    }
}
