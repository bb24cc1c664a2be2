package com.Ralvalin.CarDriving;

import android.widget.TextView;

/**
 * Counts the run's time down once a second; at zero the run ends on the time-up message.
 */
class CountdownTick implements Runnable
{
	final Main owner;

	CountdownTick(Main mainActivity)
	{
		this.owner = mainActivity;
	}

	@Override
	public void run()
	{
		((TextView) owner.findViewById(R.id.txt_time)).setText(String.valueOf(--owner.timeLeft));
		// timeLeft drops before the check, so the tick that shows 0 ends the run instead of
		// posting again.
		if (owner.timeLeft > 0)
			owner.handler.postDelayed(this, 1000);
		else
		{
			owner.playSound(owner.timeUpSoundId);
			owner.endRun(R.string.time_up);
		}
	}
}
