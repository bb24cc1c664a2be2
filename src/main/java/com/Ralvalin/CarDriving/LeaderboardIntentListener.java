package com.Ralvalin.CarDriving;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Opens the leaderboard screen once Play Games has built its intent.
 */
class LeaderboardIntentListener implements OnSuccessListener<Intent>
{
	final Main owner;

	LeaderboardIntentListener(Main mainActivity)
	{
		this.owner = mainActivity;
	}

	@Override
	public void onSuccess(Intent intent)
	{
		// 100 is the sign-in request; the leaderboard's result is not read
		owner.startActivityForResult(intent, 101);
	}
}
