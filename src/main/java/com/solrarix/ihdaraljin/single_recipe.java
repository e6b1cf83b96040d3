/*
 * Shows one recipe, meaning a meal image from the meals assets and its text from the recipes
 * string array, both picked by the number passed in the intent. Swiping on the scroll view steps
 * that number forward or back. Each step reloads the image and text with a slide animation and is
 * clamped between 1 and the count of meal files. A banner container is made visible once its ad
 * loads. The share menu sends the recipe text currently on screen.
 */
package com.solrarix.ihdaraljin;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.io.InputStream;

public class single_recipe extends AppCompatActivity
{
    TextView recipe;
    ImageView meal;
    ScrollView scroll;
    LinearLayout view;
    /**
     * 1-based number of the recipe on screen; swipes change it.
     */
    int image_number;
    /**
     * Upper bound for swipes; stays 0 if listing the meals folder fails.
     */
    int files_number;
    /**
     * Recipe n is at index n-1.
     */
    String[] recipes;
    HorizontalScrollView admob_banner;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_recipe);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        admob_banner = findViewById(R.id.admob_banner);
        MobileAds.initialize(getApplicationContext(),getResources().getString(R.string.app_id));
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Until an ad loads, the banner container keeps the visibility the layout gives it.
        mAdView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                admob_banner.setVisibility(View.VISIBLE);
            }
        });

        // The number set by the grid's tap, from 1 upward.
        image_number = getIntent().getIntExtra("image_number",0);

        recipe = findViewById(R.id.recipe);
        meal = findViewById(R.id.meal);
        scroll = findViewById(R.id.scroll);
        view = findViewById(R.id.view);
        try
        {
            InputStream input = getAssets().open("meals/meal"+image_number+"."+getResources().getString(R.string.images_extension));
            Drawable drawable=Drawable.createFromStream(input,null);
            input.close();
            meal.setImageDrawable(drawable);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        recipes = getResources().getStringArray(R.array.recipes);
        // Number 1 shows recipes[0]; the array order must match the meal file numbers.
        recipe.setText(recipes[image_number-1]);
        // The typeface is set once; later setText calls on swipe keep it.
        Typeface mFont = Typeface.createFromAsset(getAssets(),"fonts/font.ttf");
        recipe.setTypeface(mFont);

        try
        {
            files_number=getAssets().list("meals").length;
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        scroll.setOnTouchListener(new OnSwipeTouchListener(single_recipe.this)
        {
            @Override
            public void onSwipeLeft()
            {
                // The number is moved first and checked after; with 10 files, swiping left on 10
                // gives 11, so it is set back to 10 and a toast appears.
                image_number+=1;
                if(image_number<=files_number)
                {
                    Animation slide_left=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.left);
                    // 200 ms replaces whatever duration the animation resource sets.
                    slide_left.setDuration(200);
                    view.startAnimation(slide_left);
                    try
                    {
                        InputStream input = getAssets().open("meals/meal"+image_number+"."+getResources().getString(R.string.images_extension));
                        Drawable drawable=Drawable.createFromStream(input,null);
                        input.close();
                        meal.setImageDrawable(drawable);
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                    }
                    // The text is updated along with the image, so both show the same recipe.
                    recipe.setText(recipes[image_number-1]);
                }
                else
                {
                    image_number=files_number;
                    Toast.makeText(single_recipe.this,getResources().getString(R.string.last_recipe),Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onSwipeRight()
            {
                // Swiping right on 1 gives 0, which is set back to 1 with a toast.
                image_number-=1;
                if(image_number>=1)
                {
                    Animation slide_right=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.right);
                    slide_right.setDuration(200);
                    view.startAnimation(slide_right);
                    try
                    {
                        InputStream input = getAssets().open("meals/meal"+image_number+"."+getResources().getString(R.string.images_extension));
                        Drawable drawable=Drawable.createFromStream(input,null);
                        input.close();
                        meal.setImageDrawable(drawable);
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                    }
                    recipe.setText(recipes[image_number-1]);
                }
                else
                {
                    image_number=1;
                    Toast.makeText(single_recipe.this,getResources().getString(R.string.first_recipe),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.single_recipe_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id=item.getItemId();
        if(id==R.id.share_recipe)
        {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
            // Shares the text shown now, which follows any swipes since the screen opened.
            sharingIntent.putExtra(Intent.EXTRA_TEXT,recipe.getText().toString());
            startActivity(Intent.createChooser(sharingIntent,getResources().getString(R.string.share_via)));
        }
        return super.onOptionsItemSelected(item);
    }
}
