// Stand-in for Google Play Games' leaderboards: keeps the player's best score per leaderboard in
// a SharedPreferences file of its own; the leaderboard screen itself is not rebuilt.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class LeaderboardsClient
{
	final SharedPreferences scores;
	final String player;

	LeaderboardsClient(Activity activity, GoogleSignInAccount account)
	{
		scores = activity.getSharedPreferences("gms_leaderboards", Context.MODE_PRIVATE);
		player = account.getEmail() + "/";
	}

	/** Submits a score; only the player's best is kept. */
	public void submitScore(String leaderboardId, long score)
	{
		Long kept = loadCurrentPlayerLeaderboardScore(leaderboardId, 2, 0).getResult();
		if (kept == null || score > kept)
			scores.edit().putLong(player + leaderboardId, score).commit();
	}

	/** Loads the player's kept score; the result is null when none was submitted. */
	public Task<Long> loadCurrentPlayerLeaderboardScore(String leaderboardId, int timeSpan, int collection)
	{
		// Gives a bare Long; Play Games gives AnnotatedData<LeaderboardScore>.
		Long score = scores.contains(player + leaderboardId) ? scores.getLong(player + leaderboardId, 0) : null;
		return new Task<>(score, null);
	}

	public Task<Intent> getLeaderboardIntent(String leaderboardId)
	{
		return new Task<>(new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
			.putExtra("leaderboard", leaderboardId), null);
	}
}
