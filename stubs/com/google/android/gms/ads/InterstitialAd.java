// Stand-in for the Mobile Ads SDK's interstitial: loadAd makes one ready, show uses it up and
// tells the listener it was opened and closed. Nothing is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	AdListener listener;
	boolean loaded;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener adListener)
	{
		listener = adListener;
	}

	public void loadAd(AdRequest request)
	{
		loaded = true;
		if (listener != null)
			listener.onAdLoaded();
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void show()
	{
		if (!loaded)
			return;
		loaded = false;
		if (listener != null)
		{
			listener.onAdOpened();
			// At once here; real ads close when dismissed.
			listener.onAdClosed();
		}
	}
}
