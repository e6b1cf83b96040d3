// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad is drawn. A load
// completes later on the main thread; show() uses the loaded ad up and reports it closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener() {};
    private boolean loaded;

    public InterstitialAd(Context context)
    {
    }

    /**
     * The id is ignored here, while the real InterstitialAd requires it to be set before loadAd
     * and throws otherwise.
     */
    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdListener(AdListener adListener)
    {
        listener = adListener;
    }

    public void loadAd(AdRequest request)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void show()
    {
        if (!loaded)
        {
            return;
        }
        loaded = false;
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onAdClosed();
            }
        });
    }
}
