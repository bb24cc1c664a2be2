// Stand-in for Google Play services' GoogleSignInAccount: i0() is the set of granted scopes.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public class GoogleSignInAccount
{
	final String email;
	final Set<Scope> scopes;

	GoogleSignInAccount(String email, Set<Scope> scopes)
	{
		this.email = email;
		this.scopes = scopes;
	}

	public String getEmail()
	{
		return email;
	}

	public Set<Scope> i0()
	{
		return scopes;
	}
}
