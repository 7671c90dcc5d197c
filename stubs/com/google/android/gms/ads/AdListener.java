// Stand-in for the Google Mobile Ads SDK (AdListener): the events that InterstitialAd reports.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed(){}

    public void onAdFailedToLoad(int errorCode){}

    public void onAdLeftApplication(){}

    public void onAdOpened(){}

    public void onAdLoaded(){}

}
