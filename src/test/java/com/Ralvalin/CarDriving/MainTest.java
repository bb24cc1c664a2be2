/*
 * Checks Main's menu behaviour under Robolectric: which screen shows at launch, the sound toggle
 * and how it lasts across a recreate, Back and Exit on the menu, and hiding the system bars again.
 * Each test builds its own activity.
 */
package com.Ralvalin.CarDriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
	@Test
	public void launchShowsMenu()
	{
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.main).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.game).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.result).getVisibility());
	}

	@Test
	public void soundButtonMutesAndTheChoiceSurvivesARestart()
	{
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		controller.get().findViewById(R.id.btn_sound).performClick();
		// Muting sets the music's left volume to 0.
		assertEquals(0, shadowOf(controller.get().bgMusic).getLeftVolume(), 0);
		// recreate() rebuilds the activity, so the muted state must come from what Main stored;
		// the button then offers btn_sound.
		Main main = controller.recreate().get();
		Button sound = main.findViewById(R.id.btn_sound);
		assertEquals(main.getString(R.string.btn_sound), sound.getText());
		sound.performClick();
		assertEquals(main.getString(R.string.btn_mute), sound.getText());
		// Unmuting must restore the music to a volume of 0.2.
		assertEquals(0.2f, shadowOf(main.bgMusic).getLeftVolume(), 0);
	}

	@Test
	public void backFromMenuAndExitFinish()
	{
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.onBackPressed();
		assertTrue(main.isFinishing());
		main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.btn_exit).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void systemBarsAreHiddenAgainWhenTheyShow()
	{
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		View decor = main.getWindow().getDecorView();
		// Clearing the flags on the decor and then dispatching the change to the root view stands
		// for the bars coming back; Main must set both flags again.
		decor.setSystemUiVisibility(0);
		main.findViewById(R.id.all).dispatchSystemUiVisibilityChanged(0);
		// The mask checks only these two bits, so the other UI flags Main may set do not matter.
		assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN,
				decor.getSystemUiVisibility() & (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
	}
}
