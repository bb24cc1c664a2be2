// Stand-in for Google Play services' GoogleSignIn: the signed-in account lives in a
// SharedPreferences file of its own, so it lasts across restarts.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

public class GoogleSignIn
{
	static SharedPreferences accounts(Context context)
	{
		return context.getSharedPreferences("gms_sign_in", Context.MODE_PRIVATE);
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context)
	{
		SharedPreferences prefs = accounts(context);
		if (!prefs.contains("email"))
			return null;
		Set<Scope> scopes = new HashSet<>();
		for (String scope : prefs.getStringSet("scopes", new HashSet<String>()))
			scopes.add(new Scope(scope));
		return new GoogleSignInAccount(prefs.getString("email", null), scopes);
	}

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options)
	{
		return new GoogleSignInClient(activity, options);
	}
}
