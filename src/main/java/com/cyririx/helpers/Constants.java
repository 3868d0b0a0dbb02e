package com.cyririx.helpers;

import android.graphics.Bitmap;

import com.kovacnicaCmsLibrary.models.CMSAd;

import java.util.ArrayList;

/**
 * One eagerly built instance: its fields outlive any screen and keep their last value until
 * overwritten.
 */
public class Constants {

    private static Constants shareInstance = new Constants();

    //picture that the editor hands over to the share screen
    public Bitmap shareBitmap;
    //native ads the share screen got from the CMS
    public ArrayList<CMSAd> mynativeAds = new ArrayList<>();

    public static Constants getInstance() {
        return shareInstance;
    }
}
