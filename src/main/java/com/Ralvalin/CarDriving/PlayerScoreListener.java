package com.Ralvalin.CarDriving;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Takes the player's leaderboard score as the saved best when it is higher, so a best made on
 * another device shows here.
 */
class PlayerScoreListener implements OnCompleteListener<Long>
{
	final Main owner;

	PlayerScoreListener(Main mainActivity)
	{
		this.owner = mainActivity;
	}

	@Override
	public void onComplete(Task<Long> task)
	{
		Long score = task.getResult();
		// Only a higher score replaces the saved best; a failed or null result leaves it as it is.
		if (task.isSuccessful() && score != null && score > owner.prefs.getInt("score", 0))
			owner.prefs.edit().putInt("score", score.intValue()).commit();
	}
}
