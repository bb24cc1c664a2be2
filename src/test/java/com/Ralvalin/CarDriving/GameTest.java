/*
 * Plays a started run frame by frame under Robolectric and checks the countdown, pickups, crashes,
 * the kept best score, road scrolling, steering and leaving by Back. Each test begins with Main
 * set up and Start tapped, with Choreographer paused, and the tests advance the main looper in 20
 * ms steps to match RoadLoop's frame delay. The tests read and set Main's fields directly, such as
 * score, timeLeft, the view lists and the handler with its Runnables.
 */
package com.Ralvalin.CarDriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	Main main;

	@Before
	public void startRun()
	{
		main = Robolectric.buildActivity(Main.class).setup().get();
		// кадры анимаций идут по часам, а не разом
		ShadowChoreographer.setPaused(true);
		main.findViewById(R.id.btn_start).performClick();
	}

	// кадр за кадром: одним большим шагом Robolectric пропускает отложенные задачи
	void run(long millis)
	{
		// Each step is 20 ms, so each step runs at most one RoadLoop frame; a length that is not a
		// multiple of 20 rounds up, e.g. 30 gives two steps and 40 ms.
		for (long time = 0; time < millis; time += 20)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	String text(int id)
	{
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	// тормоз: дорога стоит, машины уходят вперёд и не мешают
	void brake()
	{
		main.findViewById(R.id.btn_play).performClick();
	}

	@Test
	public void runCountsDownFromTwentyToTimeUpAndResult()
	{
		assertEquals("20", text(R.id.txt_time));
		// While braking, the road speed is 0, so cars only move up by their own speed and leave
		// the hero behind for the whole 20 s.
		brake();
		run(3000);
		// Three countdown ticks have passed: 20 - 3 = 17.
		assertEquals("17", text(R.id.txt_time));
		// The remaining 17 ticks bring the time to 0, where CountdownTick ends the run on the
		// time-up message while the game screen is still shown.
		run(17000);
		assertEquals(main.getString(R.string.time_up), text(R.id.mess));
		assertEquals(View.VISIBLE, main.findViewById(R.id.game).getVisibility());
		// The result screen is expected only after this further wait, not at the moment the run
		// ends.
		run(2000);
		assertEquals(View.VISIBLE, main.findViewById(R.id.result).getVisibility());
	}

	@Test
	public void coinRaisesScoreAndTimeBonusRaisesTime()
	{
		brake();
		View coin = (View) main.coinViews.get(1), time = (View) main.timeViews.get(1);
		// With speed 0, pickedUp leaves these y values as set, so touches() compares them at the
		// hero's own row.
		coin.setY(main.hero.getY());
		time.setY(main.hero.getY());
		run(20);
		assertEquals(1, main.score);
		// 20 + 3 from the bonus; no countdown second has passed in 20 ms.
		assertEquals(23, main.timeLeft);
		assertEquals(View.INVISIBLE, coin.getVisibility());
		// A second frame must not count the coin again, because pickedUp skips items that are no
		// longer VISIBLE.
		run(20);
		assertEquals(1, main.score);
	}

	@Test
	public void hittingACarEndsTheRunOnGameOver()
	{
		brake();
		View car = (View) main.carViews.get(1);
		car.setY(main.hero.getY());
		run(20);
		assertEquals(main.getString(R.string.game_over), text(R.id.mess));
		assertEquals(View.INVISIBLE, main.hero.getVisibility());
		// crash() returns before RoadLoop posts itself again, and the countdown must be gone too,
		// or the ended run would keep moving and ticking.
		assertFalse(main.handler.hasCallbacks(main.roadLoop));
		assertFalse(main.handler.hasCallbacks(main.countdownTick));
		run(2000);
		assertEquals(View.VISIBLE, main.findViewById(R.id.result).getVisibility());
	}

	@Test
	public void bestScoreIsKeptAndShown()
	{
		for (int score : new int[] {5, 3})
		{
			brake();
			main.score = score;
			// With one second left, the next tick ends the run on time-up; 3 s covers that tick
			// and the wait for the result screen.
			main.timeLeft = 1;
			run(3000);
			assertEquals(String.valueOf(score), text(R.id.txt_result));
			// The first pass stores 5 as the best; the second pass scores 3, which leaves the best
			// line at 5.
			assertEquals(main.getString(R.string.best, 5), text(R.id.txt_high_result));
			main.findViewById(R.id.btn_start2).performClick();
		}
	}

	@Test
	public void roadScrollsAsOneStripAndStopsWhenBraking()
	{
		run(1000);
		float[] y = {main.road0.getY(), main.road1.getY(), main.road2.getY()};
		Arrays.sort(y);
		assertTrue(y[2] < main.screenHeight);
		// After a second of scrolling, tiles have wrapped, yet sorted they must still join up:
		// lowest y plus two tile heights gives the highest y.
		assertEquals(y[0] + 2 * main.road0.getHeight(), y[2], 0.01f);
		brake();
		float braked = main.road0.getY();
		run(100);
		// A delta of 0 holds because braking makes the speed exactly 0.
		assertEquals(braked, main.road0.getY(), 0);
	}

	@Test
	public void heroIsSteeredAndStaysWithinTheLanes()
	{
		brake();
		run(20);
		View game = main.findViewById(R.id.game);
		float centre = main.screenWidth / 2f;
		// x 0 falls on the left half and screenWidth - 1 on the right half, so SteeringListener
		// sets an offset of -3 or +3 dp per frame.
		for (float x : new float[] {0, main.screenWidth - 1})
		{
			long now = SystemClock.uptimeMillis();
			game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 300, 0));
			// 100 frames is far more than the clamp needs: 52 dp at 3 dp per frame takes 18
			// frames.
			run(2000);
			float side = x == 0 ? -1 : 1;
			assertEquals(centre + side * main.dpToPx(52), main.hero.getX() + main.hero.getWidth() / 2f, 0.5f);
			assertEquals(side * 10, main.hero.getRotation(), 0);
			game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 300, 0));
			// ACTION_UP zeroes the offset, so the next frame sets the rotation to signum(0) * 10 =
			// 0.
			run(20);
			assertEquals(0, main.hero.getRotation(), 0);
		}
	}

	@Test
	public void backDuringRunGoesToMenuAndLeavesNothingPosted()
	{
		main.onBackPressed();
		assertEquals(View.VISIBLE, main.findViewById(R.id.main).getVisibility());
		// Back in mid-run must cancel the frame loop, the countdown and any pending result, or
		// they would fire on the menu.
		assertFalse(main.handler.hasCallbacks(main.roadLoop));
		assertFalse(main.handler.hasCallbacks(main.countdownTick));
		assertFalse(main.handler.hasCallbacks(main.resultTask));
	}
}
