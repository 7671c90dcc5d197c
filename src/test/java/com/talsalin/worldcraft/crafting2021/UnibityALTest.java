/*
 * Builds UnibityAL on a Robolectric activity and checks it only through the Log lines the ad SDK
 * classes write, counted by tag and message prefix. Posted callbacks (load answers, Unity
 * readiness, ad closes) run only when the main looper is idled, so each test chooses when loads
 * finish and when ads close.
 */
package com.talsalin.worldcraft.crafting2021;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

// Each test joins UnibityAL as a game does, and reads what the ad stand-ins logged.
@RunWith(RobolectricTestRunner.class)
public class UnibityALTest {

    private static final String INTER = "ca-app-pub-0000000000000000/0000000000";
    private static final String VIDEO = "ca-app-pub-0000000000000000/1111111111";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * A prefix matches any longer message, so "show" counts "show video" and "show rewardedVideo"
     * alike.
     */
    private static int logged(String tag, String prefix){
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Sums show lines across the three ad tags, so it gives the total number of ads put on screen.
     */
    private static int shows(){
        return logged("UnityAds", "show") + logged("InterstitialAd", "show") + logged("RewardedAd", "show");
    }

    /**
     * Advances the looper clock by ms and runs every runnable due by then, including delayed steps
     * such as the dialog's dismissal.
     */
    private static void idle(long ms){
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * One idle delivers the posted load answers, so Unity is ready and both Google ads have had
     * onLoaded before any showAOP.
     */
    private UnibityAL started(){
        UnibityAL ads = new UnibityAL(activity);
        shadowOf(getMainLooper()).idle();
        return ads;
    }

    @Test
    public void startInitializesBothSdksAndLoadsEveryAd(){
        new UnibityAL(activity);
        assertEquals(1, logged("MobileAds", "initialize"));
        assertEquals(1, logged("UnityAds", "initialize 0000000"));
        assertEquals(1, logged("InterstitialAd", "loadAd " + INTER));
        assertEquals(1, logged("RewardedAd", "loadAd " + VIDEO));
        assertFalse(UnityAds.isReady("video"));
        shadowOf(getMainLooper()).idle();
        assertTrue(UnityAds.isReady("video"));
    }

    @Test
    public void showAOPRotatesUnityThenInterstitialOrRewardedThenUnityVideo(){
        UnibityAL ads = started();
        ads.showAOP();
        assertEquals(1, logged("UnityAds", "show rewardedVideo") + logged("UnityAds", "show video"));
        assertEquals(1, shows());
        idle(7000);
        ads.showAOP();
        idle(7000);
        assertEquals(1, logged("InterstitialAd", "show") + logged("RewardedAd", "show"));
        assertEquals(2, shows());
        // Recording the count lets the third call be checked for exactly one more "show video",
        // whichever placement the first call used.
        int videos = logged("UnityAds", "show video");
        ads.showAOP();
        assertEquals(videos + 1, logged("UnityAds", "show video"));
        ads.showAOP();
        // Three Unity shows in four calls means calls 1, 3 and 4 used Unity and call 2 used a
        // Google ad.
        assertEquals(3, logged("UnityAds", "show"));
        assertEquals(4, shows());
    }

    @Test
    public void nothingLoadedYetShowsNothingAndAsksForAnInterstitial(){
        UnibityAL ads = new UnibityAL(activity);
        // Without the idle in started() nothing is loaded, so no ad shows and the interstitial is
        // asked for a second time.
        ads.showAOP();
        idle(7000);
        assertEquals(0, shows());
        assertEquals(2, logged("InterstitialAd", "loadAd " + INTER));
    }

    @Test
    public void interstitialShowsBehindTheLoadingDialogWhenUnityIsNotReady(){
        UnibityAL ads = started();
        // Re-initializing clears the ready flag and queues readiness again, so showAOP sees Unity
        // as not ready.
        UnityAds.initialize(activity, "0000000", false);
        ads.showAOP();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogLoading);
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // 1199 ms plus 1 ms pins the interstitial's show to exactly 1200 ms after showAOP, and the
        // later 399 plus 1 pins the dismissal to 400 ms after the show.
        idle(1199);
        assertEquals(0, shows());
        idle(1);
        assertEquals(1, logged("InterstitialAd", "show " + INTER));
        assertEquals(1, shows());
        assertEquals(2, logged("InterstitialAd", "loadAd " + INTER));
        idle(399);
        assertTrue(dialog.isShowing());
        idle(1);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void adsAskedForTwiceBeforeTheFirstShowsLeaveNoDialogOnScreen(){
        UnibityAL ads = started();
        UnityAds.initialize(activity, "0000000", false);
        ads.showAOP();
        ads.showAOP();
        idle(7000);
        // getShownDialogs includes every dialog ever shown, so each of the two calls must dismiss
        // its own.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void rewardedAdShowsBehindTheLoadingDialogAndIsReplacedAfterItCloses(){
        UnibityAL ads = started();
        // Step 2 flips a coin between the interstitial and the rewarded ad: rounds go on until it
        // takes the rewarded ad.
        for (int round = 0; round < 64 && logged("RewardedAd", "show") == 0; round++) {
            ads.showAOP();
            ads.showAOP();
            int seen = logged("InterstitialAd", "show");
            idle(1199);
            // Checks that no Google ad appears before the 1200 ms mark, whichever of the two the
            // coin picks.
            assertEquals(seen, logged("InterstitialAd", "show") + logged("RewardedAd", "show"));
            idle(1);
            if (logged("RewardedAd", "show") == 0) {
                idle(7000);
                ads.showAOP();
                idle(7000);
            }
        }
        // The loop ends at the first rewarded show, so exactly one is expected.
        assertEquals(1, logged("RewardedAd", "show " + VIDEO));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(2, logged("RewardedAd", "loadAd " + VIDEO));
        idle(400);
        assertFalse(dialog.isShowing());
    }

}
