package com.Ralvalin.CarDriving;

import android.view.MotionEvent;
import android.view.View;

/**
 * Steers the hero while a finger is held on the left or right half of the game screen.
 */
class SteeringListener implements View.OnTouchListener
{
	final Main owner;

	SteeringListener(Main mainActivity)
	{
		this.owner = mainActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		int action = event.getActionMasked();
		// Only lifting or cancelling stops steering; every other action, moves included, steers 3
		// dp a frame toward the half under the finger.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
			owner.heroOffsetX = 0;
		else
			owner.heroOffsetX = owner.dpToPx(event.getX() < view.getWidth() / 2f ? -3 : 3);
		// Returning true keeps the rest of the gesture coming to this listener.
		return true;
	}
}
