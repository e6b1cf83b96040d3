/*
 * Builds a three-column grid of thumbnails read from the thumbnails asset folder, numbered from 1
 * up to the number of entries in that folder. Tapping a thumbnail opens single_recipe with that
 * thumbnail's number. The same tap may also show an interstitial ad when the number is a multiple
 * of interstitial_frequency. The ad is loaded once on creation and loaded again each time it is
 * closed, so a later qualifying tap can find one ready. The menu opens the store listing or
 * developer page, and back asks for confirmation in a dialog before the activity finishes.
 */
package com.solrarix.ihdaraljin;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;

public class all_recipes extends AppCompatActivity
{
    /**
     * Column containers; each loop below fills one of them.
     */
    LinearLayout l1,l2,l3;
    /**
     * Loop counter shared by all three loops; click handlers read the view's tag instead, because
     * this field has moved past the end by the time any tap happens.
     */
    int image_number;
    /**
     * Highest thumbnail number; stays 0 if the asset listing fails, and then no thumbnails are
     * added.
     */
    int files_number;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_recipes);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
        // Reloading on close keeps one ad pending for the next tap whose number is a multiple of
        // the frequency.
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                requestNewInterstitial();
            }
        });

        // First load, so an ad can be ready before the first qualifying tap.
        requestNewInterstitial();

        l1=findViewById(R.id.l1);
        l2=findViewById(R.id.l2);
        l3=findViewById(R.id.l3);
        try
        {
            // Every entry in the folder counts, so the grid expects the files to be exactly
            // thumbnail1 through thumbnailN.
            files_number=getAssets().list("thumbnails").length;
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        // thumbnails are spread over three columns: 1,4,7.. in l1, 2,5,8.. in l2, 3,6,9.. in l3
        for(image_number=1;image_number<files_number+1;image_number+=3)
        {
            final ImageView image=new ImageView(this);
            // The tag carries this view's own number into its click handler.
            image.setTag(image_number);
            try
            {
                // The file name is built from the number and the images_extension string, e.g.
                // number 4 with "jpg" opens thumbnails/thumbnail4.jpg. If opening fails, the view
                // is still added, with no image.
                InputStream inputStream=getAssets().open("thumbnails/thumbnail"+image_number+"."+getResources().getString(R.string.images_extension));
                Drawable drawable=Drawable.createFromStream(inputStream,null);
                // The stream is closed once the drawable has been decoded from it.
                inputStream.close();
                image.setImageDrawable(drawable);
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }

            // Width and height come from dimension resources, and the bottom margin spaces the
            // images vertically within a column.
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.layout_width),(int)getResources().getDimension(R.dimen.photo_height));
            layoutParams.setMargins(0,0,0,(int)getResources().getDimension(R.dimen.photo_bottom));
            image.setLayoutParams(layoutParams);

            l1.addView(image);

            image.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent=new Intent(all_recipes.this,single_recipe.class);
                    // The tag holds an Integer, so it goes through toString and parseInt to get
                    // the number back.
                    intent.putExtra("image_number",Integer.parseInt(image.getTag().toString()));
                    startActivity(intent);
                    // With a frequency of "3", tapping thumbnail 6 gives 6 % 3 == 0 and may show
                    // an ad, while thumbnail 7 gives 1 and does not.
                    if((Integer.parseInt(image.getTag().toString())%Integer.parseInt(getResources().getString(R.string.interstitial_frequency)))==0)
                    {
                        // If no ad has finished loading, the tap only opens the recipe.
                        if (mInterstitialAd.isLoaded())
                        {
                            mInterstitialAd.show();
                        }
                    }
                }
            });
        }
        // Second column: with 7 files it gets 2 and 5.
        for(image_number=2;image_number<files_number+1;image_number+=3)
        {
            final ImageView image=new ImageView(this);
            image.setTag(image_number);
            try
            {
                InputStream inputStream=getAssets().open("thumbnails/thumbnail"+image_number+"."+getResources().getString(R.string.images_extension));
                Drawable drawable=Drawable.createFromStream(inputStream,null);
                inputStream.close();
                image.setImageDrawable(drawable);
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.layout_width),(int)getResources().getDimension(R.dimen.photo_height));
            layoutParams.setMargins(0,0,0,(int)getResources().getDimension(R.dimen.photo_bottom));
            image.setLayoutParams(layoutParams);

            l2.addView(image);

            image.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent=new Intent(all_recipes.this,single_recipe.class);
                    intent.putExtra("image_number",Integer.parseInt(image.getTag().toString()));
                    startActivity(intent);
                    if((Integer.parseInt(image.getTag().toString())%Integer.parseInt(getResources().getString(R.string.interstitial_frequency)))==0)
                    {
                        if (mInterstitialAd.isLoaded())
                        {
                            mInterstitialAd.show();
                        }
                    }
                }
            });
        }
        // Third column: with 7 files it gets 3 and 6.
        for(image_number=3;image_number<files_number+1;image_number+=3)
        {
            final ImageView image=new ImageView(this);
            image.setTag(image_number);
            try
            {
                InputStream inputStream=getAssets().open("thumbnails/thumbnail"+image_number+"."+getResources().getString(R.string.images_extension));
                Drawable drawable=Drawable.createFromStream(inputStream,null);
                inputStream.close();
                image.setImageDrawable(drawable);
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.layout_width),(int)getResources().getDimension(R.dimen.photo_height));
            layoutParams.setMargins(0,0,0,(int)getResources().getDimension(R.dimen.photo_bottom));
            image.setLayoutParams(layoutParams);

            l3.addView(image);

            image.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent=new Intent(all_recipes.this,single_recipe.class);
                    intent.putExtra("image_number",Integer.parseInt(image.getTag().toString()));
                    startActivity(intent);
                    if((Integer.parseInt(image.getTag().toString())%Integer.parseInt(getResources().getString(R.string.interstitial_frequency)))==0)
                    {
                        if (mInterstitialAd.isLoaded())
                        {
                            mInterstitialAd.show();
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.all_recipes_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id=item.getItemId();
        // The market URI uses this app's own package name, so it opens its own store page.
        if(id==R.id.rate_app)
        {
            Intent rateIntent=new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+getPackageName()));
            startActivity(rateIntent);
        }
        // A separate if rather than else-if; the two ids differ, so at most one branch runs.
        if(id==R.id.more_apps)
        {
            Intent moreAppsIntent=new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/dev?id="+getResources().getString(R.string.developer_id)));
            startActivity(moreAppsIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // The screen width is read here so the dialog can be stretched across the whole display.
        Display display=getWindowManager().getDefaultDisplay();
        int width=display.getWidth();
        final Dialog alert=new Dialog(all_recipes.this);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.setContentView(R.layout.closing_dialog);
        // Back and outside touches do not close the dialog; only its two buttons do.
        alert.setCancelable(false);
        Button yes=alert.findViewById(R.id.yes);
        Button no=alert.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closes only the dialog, and the grid stays open.
                alert.cancel();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Finishes this activity; the dialog belongs to it.
                finish();
            }
        });
        // Applied after the content view is set, with the height taken from a dimension resource.
        alert.getWindow().setLayout(width,(int)getResources().getDimension(R.dimen.closing_dialog_height));
        alert.show();
    }

    /**
     * Builds a default request and loads it into the single interstitial; called on creation and
     * after every close.
     */
    private void requestNewInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
