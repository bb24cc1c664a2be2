// Stand-in for Google Play services' GoogleSignInAccount: an email and its granted scopes.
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

	public Set<Scope> getGrantedScopes()
	{
		return scopes;
	}
}
