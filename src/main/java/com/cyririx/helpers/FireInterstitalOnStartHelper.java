package com.cyririx.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class FireInterstitalOnStartHelper {

    private static FireInterstitalOnStartHelper shareInstance= new FireInterstitalOnStartHelper();
    private static SharedPreferences prefs;
    public FireInterstitalOnStartHelper() {

    }

    public static FireInterstitalOnStartHelper getInstance(){
        return shareInstance;
    }

    /**
     * Returns true when the flag is "yes"; otherwise the interstitial is only shown
     * when the app is started for the 2nd time or later.
     * @param startInterstitialShowOnStart "yes" to show the interstitial on the first launch too
     */
    public boolean checkForFireStartInterstitial(Context context,String startInterstitialShowOnStart){
        // Returns false on the first launch because onActivityCreate caps the counter at 2, so ">
        // 1" holds from the second launch on. Needs onActivityCreate to have run first so prefs is
        // set.
        return startInterstitialShowOnStart.equalsIgnoreCase("yes")||prefs.getInt(context.getPackageName() + "_onCreateCounter", 0)>1;
    }

    /**
     * should call this fuction in onCreate Method of Activity
     * @param sharedPreferences preferences to use, or null for the package's default preferences
     */
    public void onActivityCreate(Context context, SharedPreferences sharedPreferences){
        if(sharedPreferences==null){
            // A null argument falls back to a private file named after the package; the chosen
            // preferences stay shared by all callers through the static field.
            prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }else{
            prefs=sharedPreferences;
        }
        // Stops counting once the value reaches 2, since only "more than one launch" matters and
        // further writes would be useless.
        if (prefs.getInt(context.getPackageName() + "_onCreateCounter", 0) <= 1) {
            prefs.edit()
                    .putInt(context.getPackageName() + "_onCreateCounter", prefs.getInt(context.getPackageName() + "_onCreateCounter", 0) + 1)
                    .apply();
        }
    }

}
