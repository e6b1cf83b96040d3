/*
 * Shows the splash layout for the number of seconds in splash_screen_duration_by_seconds, then
 * opens the recipe grid and finishes itself.
 */
package com.solrarix.ihdaraljin;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class splash_screen extends AppCompatActivity
{
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The string is read as whole seconds, so "3" makes a 3000 ms countdown that ticks each
        // second; the ticks do nothing.
        timer = new CountDownTimer(Integer.parseInt(getResources().getString(R.string.splash_screen_duration_by_seconds))*1000,1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
            }
            @Override
            public void onFinish()
            {
                startActivity(new Intent(getBaseContext(),all_recipes.class));
                // Finishing removes the splash, so back from the grid does not return to it.
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy()
    {
        // A splash left by back or rotation must not open the grid later.
        timer.cancel();
        super.onDestroy();
    }
}
