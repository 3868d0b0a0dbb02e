/*
 * Stand-in for the ad library's helpers (the maker's ad service is not rebuilt here).
 */
package com.kovacnicaCmsLibrary.helpers;

import android.content.Context;

public class CMSHelperFunctions {

    /** True when Google Play installed the app. */
    public static boolean checkFromGooglePlay(Context context) {
        return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }
}
