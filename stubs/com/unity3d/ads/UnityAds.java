// Stand-in for the Unity Ads SDK 3.x (UnityAds), reaching no network: initialize starts a load that
// is answered on the main thread, after which every placement is ready, and a shown placement
// starts, then finishes as completed, for every listener.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityAds {

    public enum FinishState { COMPLETED }

    public enum UnityAdsError {}

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static boolean ready = false;

    public static void initialize(Activity activity, final String gameId, boolean testMode){
        Log.i("UnityAds", "initialize " + gameId);
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() {
            ready = true;
        }});
    }

    public static void addListener(IUnityAdsListener listener){
        listeners.add(listener);
    }

    /**
     * Ignores placementId, unlike Unity Ads, which reports readiness per placement.
     */
    public static boolean isReady(String placementId){
        return ready;
    }

    public static void show(Activity activity, final String placementId){
        Log.i("UnityAds", "show " + placementId);
        for (IUnityAdsListener listener : listeners) {
            listener.onUnityAdsStart(placementId);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() {
            for (IUnityAdsListener listener : listeners) {
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        }});
    }

}
