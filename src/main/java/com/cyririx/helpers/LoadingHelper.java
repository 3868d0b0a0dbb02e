/*
 * Shows a progress bar that fills over a fixed time and then hides its loading container. The
 * constructor starts a CountDownTimer that adds one tick's length to the progress on each tick.
 * When the timer finishes, or when hideLoading is called directly, the bar is set to full and the
 * container is hidden.
 */
package com.cyririx.helpers;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LoadingHelper {
    int  pStatus = 0;
    int  loadingDuration=3000;
    int loadingTick=20;
    RelativeLayout loadingContainerR;
    public ProgressBar progressBar;
    CountDownTimer loadingTimer;

    /** this class imlpemented Timed ProgressBar
     * @param loadingViewR pass RelativeLayout as parm for loadingview
     * @param loadingProgress pass ProgressBar which need to be time bound
     */
    public LoadingHelper(RelativeLayout loadingViewR, ProgressBar loadingProgress){
        loadingContainerR =loadingViewR;
        progressBar=loadingProgress;



        // If either view is null, no timer is started, so the container is only hidden by an
        // explicit hideLoading call.
        if(progressBar==null||loadingContainerR==null)
            return;
        progressBar.setMax(loadingDuration);
        // The empty listener makes the container clickable, so it absorbs clicks meant for the
        // views beneath it until hideLoading removes it.
        loadingContainerR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        loadingTimer=new CountDownTimer(loadingDuration, loadingTick) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Progress counts ticks rather than reading millisUntilFinished: with 3000 ms
                    // and 20 ms ticks, 150 ticks reach the maximum of 3000, and the check below
                    // keeps it from going past that.
                    pStatus = pStatus+ loadingTick;// Update the progress bar
                    if(pStatus<= loadingDuration) {
                        if (progressBar != null) {
                            progressBar.setProgress(pStatus);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }
            }.start();


    }

    public void hideLoading(){
        if(progressBar!=null){
            progressBar.setProgress(loadingDuration);
        }
        if(loadingContainerR!=null) {
            loadingContainerR.setOnClickListener(null);
            loadingContainerR.setVisibility(View.GONE);
        }

    }
}
