package com.talsalin.worldcraft.crafting2021;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

// The start: does the game's part (its Activity creates UnibityAL and calls showAOP at four breaks)
// and prints what the ad stand-ins log. Run it with: mvn -q test -Dtest=HostExample
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run(){
        ShadowLog.stream = System.out;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        UnibityAL ads = new UnibityAL(game);
        // Runs the posted load answers, so ads are ready before the first break.
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < 4; i++) {
            ads.showAOP();
            // Seven seconds covers each delayed show and dialog dismissal before the next break.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        }
    }

}
