/*
 * Stand-in for the ad library's base activity (the maker's ad service is not rebuilt here).
 * Its ad callbacks do nothing until a screen overrides them; after each resume CMSMain calls
 * them for the ads it holds.
 */
package com.kovacnicaCmsLibrary;

import android.app.Activity;

public class CMSActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        CMSMain.callBack(this);
    }

    public void nativeAvaiableForActionID(String actionID) {
    }

    public void bannerAvaiableForActionID(String actionID) {
    }

    public void bannerUnavaibleForActionID(String actionID) {
    }

    public void stickeeAvaiableForActionID(String actionID) {
    }

    public void stickeeViewAvaiableForActionID(String actionID) {
    }
}
