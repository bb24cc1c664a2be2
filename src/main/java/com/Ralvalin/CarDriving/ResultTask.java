package com.Ralvalin.CarDriving;

import android.widget.TextView;

/**
 * Shows the result screen after a run: the score, the best score and, when one is loaded, an
 * interstitial ad.
 */
class ResultTask implements Runnable
{
	final Main owner;

	ResultTask(Main mainActivity)
	{
		this.owner = mainActivity;
	}

	@Override
	public void run()
	{
		owner.showScreen(R.id.result);
		owner.submitScore(owner.score);
		((TextView) owner.findViewById(R.id.txt_result)).setText(String.valueOf(owner.score));
		((TextView) owner.findViewById(R.id.txt_high_result))
				.setText(owner.getString(R.string.best, owner.prefs.getInt("score", 0)));
		owner.playSound(owner.resultSoundId);
		// The null check covers a Main without an interstitial; a shown ad stays unloaded until
		// InterstitialListener reloads it.
		if (owner.interstitialAd != null && owner.interstitialAd.isLoaded())
			owner.interstitialAd.show();
	}
}
