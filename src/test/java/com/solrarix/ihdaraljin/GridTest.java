/*
 * Tests the recipe grid that the app opens after its splash: the thumbnails placed in three
 * columns, the recipe intent a tap sends along with when the interstitial ad is used up, the two
 * menu intents, and the dialog that confirms leaving. Each test gets a new grid through Launcher,
 * so no state carries over between tests.
 */
package com.solrarix.ihdaraljin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GridTest
{
    private all_recipes grid;

    @Before
    public void openGrid() throws Exception
    {
        grid=(all_recipes)Launcher.afterSplash(Launcher.launch());
    }

    /**
     * column is a layout id, not an index, and row is the child's position inside that
     * LinearLayout.
     */
    private ImageView thumbnail(int column,int row)
    {
        return (ImageView)((LinearLayout)grid.findViewById(column)).getChildAt(row);
    }

    @Test
    public void columnsHoldTheirNumbers()
    {
        // Each row is a column's layout id followed by the tags it should hold from top to bottom.
        // Numbers go across the columns in turn, so 4 wraps back to l1 under 1.
        int[][] columns={{R.id.l1,1,4},{R.id.l2,2},{R.id.l3,3}};
        int height=(int)grid.getResources().getDimension(R.dimen.photo_height);
        for(int[] column:columns)
        {
            LinearLayout layout=(LinearLayout)grid.findViewById(column[0]);
            // The count is the row length minus the id, for example 2 thumbnails in l1.
            assertEquals(column.length-1,layout.getChildCount());
            for(int row=1;row<column.length;row++)
            {
                ImageView image=thumbnail(column[0],row-1);
                assertEquals(column[row],image.getTag());
                assertNotNull(image.getDrawable());
                assertEquals(height,image.getLayoutParams().height);
            }
        }
    }

    @Test
    public void tapOpensTheRecipeAndEveryThirdShowsTheLoadedInterstitial()
    {
        // The stub InterstitialAd finishes its load in a task posted to the main looper, so
        // isLoaded is only true once that task has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.mInterstitialAd.isLoaded());

        thumbnail(R.id.l2,0).performClick();
        Intent intent=shadowOf(grid).getNextStartedActivity();
        assertEquals(single_recipe.class.getName(),intent.getComponent().getClassName());
        assertEquals(2,intent.getIntExtra("image_number",0));
        // Tapping thumbnail 2 leaves the ad loaded, because no ad is shown for it.
        assertTrue("no ad for 2",grid.mInterstitialAd.isLoaded());

        thumbnail(R.id.l3,0).performClick();
        assertEquals(3,shadowOf(grid).getNextStartedActivity().getIntExtra("image_number",0));
        // Showing the ad clears isLoaded at once. The close callback is only posted, so it has not
        // run yet.
        assertFalse("the ad for 3 was shown",grid.mInterstitialAd.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        // This idle runs the posted close callback. The assertion expects that callback to ask for
        // a new load, which the same idle also completes.
        assertTrue("a new ad after the close",grid.mInterstitialAd.isLoaded());
    }

    @Test
    public void menuRatesTheAppAndOpensMoreApps()
    {
        // RoboMenu lets the activity inflate its options menu without a real action bar.
        Menu menu=new RoboMenu(grid);
        grid.onCreateOptionsMenu(menu);
        grid.onOptionsItemSelected(menu.findItem(R.id.rate_app));
        Intent rate=shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW,rate.getAction());
        assertEquals("market://details?id=com.solrarix.ihdaraljin",rate.getDataString());

        grid.onOptionsItemSelected(menu.findItem(R.id.more_apps));
        Intent more=shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW,more.getAction());
        // Only the end of the link is checked, against the developer id resource.
        assertTrue(more.getDataString().endsWith("/dev?id="+grid.getString(R.string.developer_id)));
    }

    /**
     * Both halves of a key press are sent, because an Activity or Dialog acts on Back when the key
     * comes up, not when it goes down.
     */
    private static void pressBack(Window.Callback target)
    {
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backAsksBeforeLeaving()
    {
        pressBack(grid);
        Dialog dialog=ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back is sent to the dialog itself, to prove that it cannot be cancelled that way.
        pressBack(dialog);
        assertTrue("Back does not dismiss it",dialog.isShowing());
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        // Answering no only closes the dialog and leaves the activity running.
        assertFalse(grid.isFinishing());

        pressBack(grid);
        // The second Back opens a new dialog, and getLatestDialog returns that one rather than the
        // one already closed.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(grid.isFinishing());
    }
}
