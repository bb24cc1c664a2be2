/*
 * Tests sign-in, sign-out, the leaderboard and ads against the gms classes in this build. In those
 * classes, GoogleSignIn and LeaderboardsClient keep the account and the scores in their own
 * SharedPreferences files. A sign-in screen is opened for result with request code 100, and
 * answerSignIn plays that screen: it replies with an Intent whose "account" extra names the chosen
 * account, or omits the extra to mean that none was chosen. Preferences outlive an activity within
 * a test, so a freshly built Main shows what a later launch would see.
 */
package com.Ralvalin.CarDriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServicesTest.TextToast.class)
public class ServicesTest
{
	/** Robolectric's toasts have no view; Android gives text toasts one when the target SDK is below 30. */
	@Implements(Toast.class)
	public static class TextToast extends ShadowToast
	{
		@Implementation
		protected static Toast makeText(Context context, CharSequence text, int duration)
		{
			// The toast is built through ShadowToast's own makeText so that its text is still
			// recorded, and only the message view is added.
			Toast toast = ShadowToast.makeText(context, text, duration);
			TextView view = new TextView(context);
			view.setId(android.R.id.message);
			toast.setView(view);
			return toast;
		}
	}

	Main main;

	@Before
	public void launch()
	{
		main = Robolectric.buildActivity(Main.class).setup().get();
	}

	String signButton()
	{
		return ((Button) main.findViewById(R.id.btn_sign)).getText().toString();
	}

	// отвечает на открытый экран входа; account == null — вход не выбран
	void answerSignIn(int resultCode, String account)
	{
		// The test takes the next intent started for result; request code 100 marks it as the
		// sign-in screen, and receiveResult hands the answer to Main.onActivityResult.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(100, started.requestCode);
		shadowOf(main).receiveResult(started.intent, resultCode, new Intent().putExtra("account", account));
	}

	String nextStartedAction()
	{
		return shadowOf(main).getNextStartedActivity().getAction();
	}

	@Test
	public void signInWithAnAccountSubmitsTheSavedBestAndLastsAcrossLaunches()
	{
		// A best of 7 that is saved before sign-in is expected on the leaderboard once sign-in
		// succeeds.
		main.prefs.edit().putInt("score", 7).commit();
		main.findViewById(R.id.btn_sign).performClick();
		answerSignIn(Activity.RESULT_OK, "player@example.com");
		assertEquals(main.getString(R.string.btn_sign_out), signButton());
		assertEquals(7L, (long) Games.getLeaderboardsClient(main, GoogleSignIn.getLastSignedInAccount(main))
				.loadCurrentPlayerLeaderboardScore(main.getString(R.string.leaderboard), 2, 0).getResult());
		// The new activity reads the same sign-in preferences, so it should already count as
		// signed in.
		main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(main.getString(R.string.btn_sign_out), signButton());
	}

	@Test
	public void cancelledOrEmptySignInShowsTheErrorAndStaysSignedOut()
	{
		// Both answers lack the account extra, and GoogleSignInApi reports failure whenever that
		// extra is missing, whatever the result code.
		for (int resultCode : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK})
		{
			main.findViewById(R.id.btn_sign).performClick();
			answerSignIn(resultCode, null);
			assertEquals(main.getString(R.string.error_sign_in), ShadowToast.getTextOfLatestToast());
			assertEquals(main.getString(R.string.btn_sign_in), signButton());
		}
	}

	@Test
	public void signOut()
	{
		main.findViewById(R.id.btn_sign).performClick();
		answerSignIn(Activity.RESULT_OK, "player@example.com");
		main.findViewById(R.id.btn_sign).performClick();
		assertEquals(main.getString(R.string.btn_sign_in), signButton());
		// Once signed out, the button must open the sign-in screen again, which answerSignIn
		// checks by its request code.
		main.findViewById(R.id.btn_sign).performClick();
		answerSignIn(Activity.RESULT_CANCELED, null);
	}

	@Test
	public void leaderboardOpensAfterSignInOrAtOnce()
	{
		// While signed out, the leaderboard click first needs a sign-in; once signed in, the
		// second click opens the leaderboard straight away.
		main.findViewById(R.id.btn_leaderboard).performClick();
		answerSignIn(Activity.RESULT_OK, "player@example.com");
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", nextStartedAction());
		main.findViewById(R.id.btn_leaderboard).performClick();
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", nextStartedAction());
	}

	@Test
	public void finishedRunIsSubmittedAndAHigherLeaderboardScoreBecomesTheBest()
	{
		main.findViewById(R.id.btn_sign).performClick();
		answerSignIn(Activity.RESULT_OK, "player@example.com");
		main.findViewById(R.id.btn_start).performClick();
		main.score = 4;
		main.timeLeft = 1;
		// Running the tick by hand with one second left takes the time to 0 and ends the run at
		// once; the 2 s of idling let the result screen submit the score of 4.
		main.countdownTick.run();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		String leaderboard = main.getString(R.string.leaderboard);
		assertEquals(4L, (long) Games.getLeaderboardsClient(main, GoogleSignIn.getLastSignedInAccount(main))
				.loadCurrentPlayerLeaderboardScore(leaderboard, 2, 0).getResult());
		// лучший результат с другого устройства
		Games.getLeaderboardsClient(main, GoogleSignIn.getLastSignedInAccount(main))
				.submitScore(leaderboard, 40);
		// On the next launch, PlayerScoreListener finds 40 above the saved best and writes 40 to
		// prefs.
		main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(40, main.prefs.getInt("score", 0));
	}

	@Test
	public void bannerSitsInTheMenuAndTheInterstitialIsShownThenReloaded()
	{
		// The banner must be the first child of the admob container.
		assertTrue(((ViewGroup) main.findViewById(R.id.admob)).getChildAt(0) instanceof AdView);
		int[] opened = {0};
		// The subclass keeps InterstitialListener's reload in onAdClosed and only counts openings;
		// setting the listener does not load an ad.
		main.interstitialAd.setAdListener(new InterstitialListener(main)
		{
			@Override
			public void onAdOpened()
			{
				++opened[0];
			}
		});
		// An ad must already be loaded for show() to open it. show() uses that ad up and then
		// calls onAdClosed, whose reload makes an ad ready again.
		main.resultTask.run();
		assertEquals(1, opened[0]);
		assertTrue(main.interstitialAd.isLoaded());
	}
}
