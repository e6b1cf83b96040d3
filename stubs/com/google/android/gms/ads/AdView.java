// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a plain placeholder band
// whose load completes later on the main thread and then reports onAdLoaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView
{
    private AdListener listener;

    /**
     * The stub shows a grey "Ad" label at once, before any load, while the real AdView draws
     * nothing until an ad has loaded.
     */
    public AdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setText("Ad");
        setPadding(24, 24, 24, 24);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void setAdListener(AdListener adListener)
    {
        listener = adListener;
    }

    /**
     * The request is ignored here, and this load can never fail or contact a network.
     */
    public void loadAd(AdRequest request)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (listener != null)
                {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
