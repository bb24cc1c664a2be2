/*
 * Passes the end of a sign-out to Main.onSignedOut, whether the sign-out task succeeded or not.
 */
package com.Ralvalin.CarDriving;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class SignOutListener implements OnCompleteListener<Void>
{
	final Main owner;

	SignOutListener(Main mainActivity)
	{
		this.owner = mainActivity;
	}

	@Override
	public void onComplete(Task<Void> task)
	{
		owner.onSignedOut();
	}
}
