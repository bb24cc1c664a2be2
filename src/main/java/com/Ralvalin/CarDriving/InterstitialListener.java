package com.Ralvalin.CarDriving;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next interstitial once the shown one is closed, so one is ready for the next result.
 */
class InterstitialListener extends AdListener
{
	final Main owner;

	InterstitialListener(Main mainActivity)
	{
		this.owner = mainActivity;
	}

	@Override
	public void onAdClosed()
	{
		// A shown interstitial is used up; loading here keeps isLoaded() true for ResultTask's
		// next check.
		owner.interstitialAd.loadAd(owner.adRequest);
	}
}
