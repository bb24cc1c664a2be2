// Stand-in for Google Play services' GoogleSignInOptions: DEFAULT_GAMES_SIGN_IN is the games sign-in.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions
{
	public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

	final Scope[] scopes = {new Scope("https://www.googleapis.com/auth/games_lite")};

	public Scope[] getScopeArray()
	{
		return scopes.clone();
	}
}
