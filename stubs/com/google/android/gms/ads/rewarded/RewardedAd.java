// Stand-in for the Google Mobile Ads SDK (RewardedAd), reaching no network: a load is answered as
// loaded on the main thread, and a shown ad opens, grants its reward, then closes.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {

    private final String adUnitId;

    public RewardedAd(Context context, String adUnitId){
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback){
        Log.i("RewardedAd", "loadAd " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() {
            callback.onRewardedAdLoaded();
        }});
    }

    /**
     * Opens even unloaded; the SDK would call onRewardedAdFailedToShow instead.
     */
    public void show(Activity activity, final RewardedAdCallback callback){
        Log.i("RewardedAd", "show " + adUnitId);
        callback.onRewardedAdOpened();
        new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() {
            callback.onUserEarnedReward(new RewardItem() {});
            callback.onRewardedAdClosed();
        }});
    }

}
