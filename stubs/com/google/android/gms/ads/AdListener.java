// Stand-in for the Mobile Ads SDK's AdListener: callbacks that subclasses override.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLoaded()
	{
	}

	public void onAdOpened()
	{
	}

	public void onAdClosed()
	{
	}
}
