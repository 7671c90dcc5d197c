/*
 * Shows full-screen ads from two networks for an Activity, choosing among an AdMob interstitial,
 * an AdMob rewarded video and Unity Ads placements. The constructor starts setup, which loads the
 * interstitial and the first rewarded ad and initializes Unity Ads. showAOP then picks a source on
 * each call from a counter and a random coin flip. popA and vidA read the isInterLoaded and
 * isVideoLoaded flags, which the ad callbacks set; each shows its AdMob ad only once it has
 * loaded, and otherwise shows a ready Unity "video" placement and requests a new load.
 */
package com.talsalin.worldcraft.crafting2021;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;

public class UnibityAL {

    /**
     * The Activity passed in is used for every UI-thread post, ad object and dialog.
     */
    private Activity mAct;

    /**
     * Created once in initAOP and reloaded after each close, so the same interstitial object is
     * reused.
     */
    private InterstitialAd popup=null;
    /**
     * Set true only by the load callback of the rewarded ad that videoAd holds, and cleared on
     * open, close, reward, show failure or load failure.
     */
    private boolean isVideoLoaded =false;
    /**
     * True from onAdLoaded until the next open, close, leave-app or load failure; popA reads it to
     * decide whether to show.
     */
    private boolean isInterLoaded =false;
    /**
     * Held here so that hideDia can dismiss the dialog that showDia put up.
     */
    DialogLoading diLoading;

    private RewardedAd videoAd;
    /**
     * Position in showAOP's three-step cycle, set back to 0 on every third call.
     */
    int count=0;



    /**
     * Any exception thrown while storing the Activity or posting setup is caught and dropped.
     */
    public UnibityAL(Activity mAct){
        try {
            this.mAct=mAct;
            initAOP();
        }catch (Exception x){}

    }




    private void initAOP(){

        // Ad setup is posted to the UI thread through the Activity.
        mAct.runOnUiThread(new Runnable() { public void run() {

            try{


                MobileAds.initialize(mAct);

                // The null check keeps a second interstitial from being built if initAOP runs
                // again.
                if(popup==null) {
                    popup = new InterstitialAd(mAct);
                    popup.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                    popup.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Clearing the flag and requesting a new ad right after close lets a
                            // later popA show again once onAdLoaded fires.
                            isInterLoaded = false;

                            AdRequest adRequest = new AdRequest.Builder().build();

                            popup.loadAd(adRequest);

                            // Dismisses the loading dialog early; popA's 5000 ms timer also
                            // dismisses it.
                            hideDia();
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            isInterLoaded = false;
                            super.onAdFailedToLoad(errorCode);
                        }

                        @Override
                        public void onAdLeftApplication() {
                            isInterLoaded = false;
                            super.onAdLeftApplication();
                        }

                        @Override
                        public void onAdOpened() {
                            isInterLoaded = false;
                            super.onAdOpened();
                        }

                        @Override
                        public void onAdLoaded() {
                            isInterLoaded = true;
                            super.onAdLoaded();
                        }
                    });
                }
                // First load request; the listener above sets isInterLoaded when it completes.
                AdRequest adRequest = new AdRequest.Builder().build();

                popup.loadAd(adRequest);


                // Its load callback compares the loaded instance with videoAd, so the flag is set
                // only because this assignment stores it.
                videoAd = createAndLoadRewardedAd("ca-app-pub-0000000000000000/1111111111");


                // The last argument is Unity Ads' test-mode flag.
                UnityAds.initialize(mAct, "0000000", false);

                // The listener's callbacks are empty; readiness is instead checked with isReady
                // before each show.
                UnityAds.addListener(new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {


                    }

                    @Override
                    public void onUnityAdsStart(String placementId) {

                    }

                    @Override
                    public void onUnityAdsReady(String placementId) {

                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

                    }





                });




            }catch (Exception x){}

        }});

    }





    // Rotates through three ad choices on successive calls
    public void showAOP(){

        mAct.runOnUiThread(new Runnable() { public void run() {

            try{

                // count runs 1, 2, 3 and is then reset, so for example calls one to four take the
                // first, second, third and then the first branch again.
                count++;


                // First call of a cycle: a coin flip picks the Unity placement "rewardedVideo" or
                // "video", and popA runs if the chosen one isn't ready.
                if(count==1){

                    if(new Random().nextBoolean()){

                        if(UnityAds.isReady("rewardedVideo")){
                            UnityAds.show(mAct, "rewardedVideo");
                        }else{
                            popA();
                        }

                    }else{

                        if(UnityAds.isReady("video")){
                            UnityAds.show(mAct, "video");
                        }else{
                            popA();
                        }

                    }

                }

                // Second call: equal chance of the interstitial path or the rewarded path.
                if(count==2){

                    if(new Random().nextBoolean()){
                        popA();
                    }else{
                        vidA();
                    }

                }

                // count is reset before the show attempt, so the next call starts a new cycle even
                // when this one falls back to popA.
                if(count==3){
                    count=0;
                    if(UnityAds.isReady("video")){
                        UnityAds.show(mAct, "video");
                    }else{
                        popA();
                    }
                }


            }catch (Exception x){}

        }});

    }







    private void popA(){

        mAct.runOnUiThread(new Runnable() { public void run() {

            try{

                // When loaded, the dialog appears at once, the ad 1200 ms later, and the dialog is
                // dismissed at 5000 ms unless onAdClosed dismisses it first.
                if (isInterLoaded) {

                    showDia();

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            popup.show();
                        }
                    }, 1200L);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            hideDia();
                        }
                    }, 5000L);

                    return;
                } else {

                    // When not loaded, a ready Unity "video" is shown instead, and a new
                    // interstitial load is requested either way.
                    if(UnityAds.isReady("video")){
                        UnityAds.show(mAct, "video");
                    }

                    AdRequest adRequest = new AdRequest.Builder().build();

                    popup.loadAd(adRequest);
                    return;
                }

            }catch (Exception x){}

        }});

    }






    private void vidA(){

        mAct.runOnUiThread(new Runnable() { public void run() {

            try{

                // Same timing as popA, except that the dialog's timer runs 6000 ms.
                if (isVideoLoaded) {

                    showDia();

                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            // Each callback clears the flag so the same rewarded ad isn't shown
                            // twice; only close requests a replacement ad.
                            RewardedAdCallback adCallback = new RewardedAdCallback() {
                                @Override
                                public void onRewardedAdOpened() {
                                    isVideoLoaded =false;
                                }

                                @Override
                                public void onRewardedAdClosed() {

                                    isVideoLoaded =false;
                                    videoAd = createAndLoadRewardedAd("ca-app-pub-0000000000000000/1111111111");
                                    hideDia();
                                }

                                @Override
                                public void onUserEarnedReward(RewardItem reward) {
                                        isVideoLoaded =false;
                                }

                                @Override
                                public void onRewardedAdFailedToShow(int errorCode) {
                                isVideoLoaded =false;
                                }
                            };
                            // Shows whatever ad videoAd holds when the 1200 ms delay ends.
                            videoAd.show(mAct, adCallback);

                        }
                    }, 1200L);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            hideDia();
                        }
                    }, 6000L);

                    return;
                } else {

                    // When no rewarded ad is loaded, a ready Unity "video" is shown instead before
                    // a new rewarded ad is requested.
                    if(UnityAds.isReady("video")){
                        UnityAds.show(mAct, "video");
                    }

                     // This replaces videoAd even if the earlier load is still pending. A late load
                     // of the old instance does not set the flag.
                     videoAd = createAndLoadRewardedAd("ca-app-pub-0000000000000000/1111111111");
                    return;
                }

            }catch (Exception x){}

        }});

    }




    /**
     * Builds a rewarded ad for the given unit id, starts its load and returns it without waiting;
     * the caller must store it in videoAd for a successful load to set isVideoLoaded.
     */
    public RewardedAd createAndLoadRewardedAd(String vidID) {

        RewardedAd rewardedAd = new RewardedAd(mAct, vidID);

        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {

                // Only the ad that videoAd holds sets the flag, not one it has replaced.
                if(rewardedAd==videoAd){
                    isVideoLoaded =true;
                }

            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {

                // A failed load clears the flag whichever instance it belongs to.
                isVideoLoaded =false;
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);



        return rewardedAd;
    }





    /**
     * Puts up a non-cancelable loading dialog on the UI thread before an AdMob ad is shown.
     */
    private void showDia(){
        try {


            mAct.runOnUiThread(new Runnable() { public void run() {

                            // A dialog still on screen is kept, so that overlapping shows share
                            // the one that diLoading holds and hideDia dismisses.
                            if(diLoading!=null && diLoading.isShowing()){
                                return;
                            }
                            // The window background is made transparent, and setCancelable(false)
                            // keeps the back key from closing the dialog.
                            diLoading = new DialogLoading(mAct);
                            diLoading.getWindow().setBackgroundDrawableResource(
                                    android.R.color.transparent);
                            diLoading.setCancelable(false);
                            diLoading.show();



            }});





        }catch (Exception x){}

    }




    /**
     * Called both from timers and from close callbacks, so it can run more than once for one show.
     */
    private void hideDia(){
        try {

            mAct.runOnUiThread(new Runnable() { public void run() {

                // The dismissal waits 400 ms after it reaches the UI thread and acts on whichever
                // dialog diLoading holds at that moment.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        diLoading.dismiss();

                    }
                }, 400L);


            }});





        }catch (Exception x){}

    }


















}
