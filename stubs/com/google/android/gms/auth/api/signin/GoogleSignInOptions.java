// Stand-in for Google Play services' GoogleSignInOptions: o is the games sign-in, i0() its scopes.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions
{
	public static final GoogleSignInOptions o = new GoogleSignInOptions();

	final Scope[] scopes = {new Scope("https://www.googleapis.com/auth/games_lite")};

	public Scope[] i0()
	{
		return scopes.clone();
	}
}
