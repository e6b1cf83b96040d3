/*
 * Helpers that the other tests use to drive the app the way Android would. launch builds the
 * activity the manifest marks as launcher, afterSplash moves the main looper forward by the splash
 * time and opens the intent the splash started, and open turns any recorded intent into a created,
 * resumed and visible activity. Every path ends in open, so each screen under test is fully set up
 * and drawn.
 */
package com.solrarix.ihdaraljin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: Robolectric is the app's host here. It starts the launcher activity, lets the
 * splash's time pass, opens what the splash started, and saves that screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher
{
    /** Builds, starts and shows the activity that an intent names, as the host does. */
    static Activity open(Intent intent) throws Exception
    {
        // The class comes from the intent's component. asSubclass throws ClassCastException if
        // that class is not an Activity.
        Class<? extends Activity> type=Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate and resume. visible() attaches the window, so the
        // views get laid out and have a size.
        return Robolectric.buildActivity(type,intent).setup().visible().get();
    }

    /** Starts the activity that the manifest's launcher intent names. */
    static Activity launch() throws Exception
    {
        Context context=RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when the manifest has no launcher activity, and
        // open then fails on the null intent.
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Lets the splash's time pass and opens what it started. */
    static Activity afterSplash(Activity splash) throws Exception
    {
        int seconds=Integer.parseInt(splash.getString(R.string.splash_screen_duration_by_seconds));
        // The resource holds whole seconds. parseInt throws if it is not an integer, and idleFor
        // runs every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // If the splash started nothing, the intent is null and open fails.
        return open(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void start() throws Exception
    {
        Activity activity=afterSplash(launch());
        System.out.println("Reached "+activity.getLocalClassName());
        View screen=activity.getWindow().getDecorView();
        // createBitmap throws for a width or height of 0, so this relies on visible() having laid
        // out the decor view.
        Bitmap bitmap=Bitmap.createBitmap(screen.getWidth(),screen.getHeight(),Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or a FileNotFoundException is thrown.
        try(FileOutputStream out=new FileOutputStream("target/screen.png"))
        {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG,100,out);
        }
        System.out.println("Saved target/screen.png");
    }
}
