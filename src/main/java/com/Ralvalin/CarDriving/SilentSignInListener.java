package com.Ralvalin.CarDriving;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Signs in when the silent sign-in succeeds; otherwise opens the sign-in screen, whose answer
 * Main.onActivityResult reads under request code 100.
 */
class SilentSignInListener implements OnCompleteListener<GoogleSignInAccount>
{
	final Main owner;
	final GoogleSignInClient signInClient;

	SilentSignInListener(Main mainActivity, GoogleSignInClient client)
	{
		this.owner = mainActivity;
		this.signInClient = client;
	}

	@Override
	public void onComplete(Task<GoogleSignInAccount> task)
	{
		// Any failure, not only a missing account, opens the interactive sign-in screen.
		if (task.isSuccessful())
			owner.onSignedIn();
		else
			owner.startActivityForResult(signInClient.getSignInIntent(), 100);
	}
}
