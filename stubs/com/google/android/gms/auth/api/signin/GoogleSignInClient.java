// Stand-in for Google Play services' GoogleSignInClient: silentSignIn() and signOut(). The
// interactive sign-in screen is not rebuilt: whoever answers its Intent sends back data whose
// "account" extra names the chosen account (or an "error" extra), read by Auth.GoogleSignInApi.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;

import java.util.HashSet;
import java.util.Set;

public class GoogleSignInClient
{
	/** The client whose sign-in screen was opened last; Auth.GoogleSignInApi stores the answer through it. */
	public static GoogleSignInClient signingIn;

	final Activity activity;
	final GoogleSignInOptions options;

	GoogleSignInClient(Activity activity, GoogleSignInOptions options)
	{
		this.activity = activity;
		this.options = options;
	}

	public Task<GoogleSignInAccount> silentSignIn()
	{
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
		return new Task<>(account, account == null ? new Exception("Sign-in required") : null);
	}

	public Task<Void> signOut()
	{
		GoogleSignIn.accounts(activity).edit().clear().commit();
		return new Task<>(null, null);
	}

	public Intent getSignInIntent()
	{
		signingIn = this;
		return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
	}

	/** Stores the account chosen on the sign-in screen, with the options' scopes granted. */
	public void save(String email)
	{
		Set<String> scopes = new HashSet<>();
		for (Scope scope : options.getScopeArray())
			scopes.add(scope.toString());
		GoogleSignIn.accounts(activity).edit()
			.putString("email", email).putStringSet("scopes", scopes).commit();
	}
}
