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
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest
{
    @Test
    public void launcherOpensTheGridAfterTheSplashTime() throws Exception
    {
        Activity splash=Launcher.launch();
        assertTrue(splash instanceof splash_screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next=shadowOf(splash).getNextStartedActivity();
        assertEquals(all_recipes.class.getName(),next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
