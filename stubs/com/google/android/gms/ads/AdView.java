// Stand-in for the Mobile Ads SDK's banner: a plain grey View once "loaded"; no ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context)
	{
		super(context);
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdSize(AdSize adSize)
	{
	}

	public void setAdListener(AdListener adListener)
	{
	}

	public void loadAd(AdRequest request)
	{
		setBackgroundColor(Color.LTGRAY);
	}

	public void destroy()
	{
		setBackground(null);
	}
}
