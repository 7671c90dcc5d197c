// Stand-in for the Google Mobile Ads SDK (InterstitialAd), reaching no network: a load is answered
// as loaded on the main thread, and a shown ad opens, then closes as if the player had closed it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context){}

    public void setAdUnitId(String adUnitId){
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener){
        this.listener = listener;
    }

    public void loadAd(AdRequest request){
        Log.i("InterstitialAd", "loadAd " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() {
            listener.onAdLoaded();
        }});
    }

    /**
     * Opens even with nothing loaded, where the SDK shows nothing.
     */
    public void show(){
        Log.i("InterstitialAd", "show " + adUnitId);
        listener.onAdOpened();
        new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() {
            listener.onAdClosed();
        }});
    }

}
