// Stand-in for the Google Mobile Ads SDK (RewardedAdLoadCallback): the outcome of a rewarded load.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded(){}

    public void onRewardedAdFailedToLoad(int errorCode){}

}
