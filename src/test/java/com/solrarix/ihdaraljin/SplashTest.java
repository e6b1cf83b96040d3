/*
 * Tests the launcher splash. It must start the grid and finish itself exactly when the time in
 * splash_screen_duration_by_seconds has passed, and start nothing once Back has been pressed and
 * the splash destroyed. Time is moved forward on the paused main looper, so each check is exact to
 * the millisecond.
 */
package com.solrarix.ihdaraljin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest
{
    @Test
    public void launcherOpensTheGridAfterTheSplashTime() throws Exception
    {
        Activity splash=Launcher.launch();
        assertTrue(splash instanceof splash_screen);
        // The resource is in seconds and is multiplied by 1000L into a long in milliseconds. For
        // example, 3 gives 3000.
        long millis=Integer.parseInt(splash.getString(R.string.splash_screen_duration_by_seconds))*1000L;
        // At 100 ms short of the splash time, nothing has started and the splash is not finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis-100));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The last 100 ms reaches the delay, so the grid is started and the splash finishes
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next=shadowOf(splash).getNextStartedActivity();
        assertEquals(all_recipes.class.getName(),next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheSplashOpensNothingLater() throws Exception
    {
        // The splash is built directly rather than through Launcher, so the test can then drive
        // its lifecycle by hand.
        ActivityController<splash_screen> controller=Robolectric.buildActivity(splash_screen.class).setup();
        splash_screen splash=controller.get();
        splash.onBackPressed();
        // The activity goes through pause, stop and destroy before its delay comes due. Nothing
        // started afterwards shows that the pending start was cancelled or skipped.
        controller.pause().stop().destroy();
        int seconds=Integer.parseInt(splash.getString(R.string.splash_screen_duration_by_seconds));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
