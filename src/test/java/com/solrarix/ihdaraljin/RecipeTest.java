/*
 * Tests the single recipe screen reached through a real tap on the grid. It checks the meal image
 * and recipe text shown, the app font, the banner appearing only after its load, swipes stepping
 * between recipes with a toast at each end while vertical drags still scroll, and sharing the
 * recipe currently shown. Screens are compared against the shipped meal assets and the recipes
 * string array, and the number n is found at index n-1 in that array.
 */
package com.solrarix.ihdaraljin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecipeTest
{
    /** The intent that a tap on thumbnail number sends from the grid. */
    private static Intent tap(int number) throws Exception
    {
        // Every call runs the whole path of launcher, splash and grid from the start.
        all_recipes grid=(all_recipes)Launcher.afterSplash(Launcher.launch());
        // Thumbnail n sits in column (n-1)%3 at row (n-1)/3. For example, 4 is in l1 at row 1 and
        // 3 is in l3 at row 0.
        int[] columns={R.id.l1,R.id.l2,R.id.l3};
        ((LinearLayout)grid.findViewById(columns[(number-1)%3])).getChildAt((number-1)/3).performClick();
        return shadowOf(grid).getNextStartedActivity();
    }

    private static single_recipe open(int number) throws Exception
    {
        // The tap only records an intent, so Launcher.open has to build the activity it names.
        return (single_recipe)Launcher.open(tap(number));
    }

    private static void assertShows(single_recipe screen,int number) throws Exception
    {
        ImageView meal=(ImageView)screen.findViewById(R.id.meal);
        // sameAs compares config, size and every pixel with the shipped asset, so a scaled or
        // recoloured image fails the check.
        Bitmap shipped=BitmapFactory.decodeStream(screen.getAssets().open("meals/meal"+number+".png"));
        assertTrue("meal"+number,((BitmapDrawable)meal.getDrawable()).getBitmap().sameAs(shipped));
        String[] recipes=screen.getResources().getStringArray(R.array.recipes);
        assertEquals(recipes[number-1],((TextView)screen.findViewById(R.id.recipe)).getText().toString());
    }

    /** Drags across the recipe's ScrollView by dx, dy in 100 ms, as a finger does. */
    private static void drag(single_recipe screen,float dx,float dy)
    {
        View scroll=screen.findViewById(R.id.scroll);
        // All events share one down time, and their event times are set on the system uptime clock
        // rather than waited for.
        long start=SystemClock.uptimeMillis();
        // The drag starts at a point assumed to lie inside the ScrollView.
        float x=160,y=250;
        scroll.dispatchTouchEvent(MotionEvent.obtain(start,start,MotionEvent.ACTION_DOWN,x,y,0));
        for(int step=1;step<=5;step++)
        {
            // There are five moves 20 ms apart, each adding a fifth of the drag. For dx=-200, x
            // goes 120, 80, 40, 0 and then -40, a speed of about 2000 px/s, well over the
            // listener's 100 px/s.
            scroll.dispatchTouchEvent(MotionEvent.obtain(start,start+step*20,MotionEvent.ACTION_MOVE,x+dx*step/5,y+dy*step/5,0));
        }
        scroll.dispatchTouchEvent(MotionEvent.obtain(start,start+100,MotionEvent.ACTION_UP,x+dx,y+dy,0));
    }

    @Test
    public void showsTheMealAndRecipeInTheAppFont() throws Exception
    {
        single_recipe screen=open(2);
        assertShows(screen,2);
        Typeface font=((TextView)screen.findViewById(R.id.recipe)).getTypeface();
        assertNotNull(font);
        // A typeface other than the default shows that a custom font was set on the recipe text.
        assertNotEquals(Typeface.DEFAULT,font);
    }

    @Test
    public void bannerShowsOnlyOnceItsAdHasLoaded() throws Exception
    {
        // Only create() runs and nothing is idled, so the banner's posted load is still waiting.
        single_recipe screen=Robolectric.buildActivity(single_recipe.class,tap(1)).create().get();
        assertEquals(View.GONE,screen.findViewById(R.id.admob_banner).getVisibility());
        // Idling runs the AdView stub's onAdLoaded, which the screen answers by showing the
        // banner.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE,screen.findViewById(R.id.admob_banner).getVisibility());
    }

    @Test
    public void swipesStepThroughTheRecipesWithinTheEnds() throws Exception
    {
        single_recipe screen=open(3);
        drag(screen,-200,0);
        assertShows(screen,4);
        // An animation left on R.id.view shows that the change to the next recipe was animated.
        assertNotNull(screen.findViewById(R.id.view).getAnimation());
        // 4 is treated as the last recipe, so a further left swipe keeps 4 and shows the
        // last_recipe toast.
        drag(screen,-200,0);
        assertShows(screen,4);
        assertEquals(screen.getString(R.string.last_recipe),ShadowToast.getTextOfLatestToast());

        for(int number=3;number>=1;number--)
        {
            drag(screen,200,0);
            assertShows(screen,number);
        }
        drag(screen,200,0);
        assertShows(screen,1);
        assertEquals(screen.getString(R.string.first_recipe),ShadowToast.getTextOfLatestToast());

        // The drag is mostly vertical, so the swipe listener rejects it. Because touches are not
        // consumed, the ScrollView still scrolls while the recipe stays at 1.
        drag(screen,0,-200);
        assertTrue("scrolls vertically",screen.findViewById(R.id.scroll).getScrollY()>0);
        assertShows(screen,1);
    }

    @Test
    public void shareSendsTheRecipeOnScreen() throws Exception
    {
        single_recipe screen=open(1);
        // The swipe moves from 1 to 2, so the shared text must be recipes[1], the recipe on screen
        // rather than the one opened.
        drag(screen,-200,0);
        shadowOf(screen).clickMenuItem(R.id.share_recipe);
        Intent chooser=shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER,chooser.getAction());
        assertEquals(screen.getString(R.string.share_via),chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send=chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND,send.getAction());
        assertEquals("text/plain",send.getType());
        assertEquals(screen.getString(R.string.app_name),send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(screen.getResources().getStringArray(R.array.recipes)[1],send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
