/*
 * Stand-in for the ad library's native ad (the maker's ad service is not rebuilt here): a name,
 * a call to action and the links of its pictures.
 */
package com.kovacnicaCmsLibrary.models;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class CMSAd {

    private String name;
    private String callToAction;
    private String iconLink;
    private String splashVerticalLink;
    private String splashHorizontalLink;
    private String gifLink;
    private String customCreative1link;
    private String customCreative2link;

    public CMSAd() {
    }

    public CMSAd(String name, String callToAction, String iconLink, String splashVerticalLink,
                 String splashHorizontalLink, String gifLink, String customCreative1link, String customCreative2link) {
        this.name = name;
        this.callToAction = callToAction;
        this.iconLink = iconLink;
        this.splashVerticalLink = splashVerticalLink;
        this.splashHorizontalLink = splashHorizontalLink;
        this.gifLink = gifLink;
        this.customCreative1link = customCreative1link;
        this.customCreative2link = customCreative2link;
    }

    public String getName() {
        return name;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String iconLink() {
        return iconLink;
    }

    public String splashVericalLink() {
        return splashVerticalLink;
    }

    public String splashHorizontalLink() {
        return splashHorizontalLink;
    }

    public String gifLink() {
        return gifLink;
    }

    public String customCreative1link() {
        return customCreative1link;
    }

    public String customCreative2link() {
        return customCreative2link;
    }

    /** Makes the view the ad's clickable area. */
    public void registerViewForInteraction(Activity activity, View view) {
        view.setClickable(true);
    }

    /** The label that the ad must show. */
    public View mustIncludeView(Context context) {
        TextView label = new TextView(context);
        label.setText("Ad");
        return label;
    }
}
