// Stand-in for Google Play services' sign-in helper: a(data) reads the sign-in screen's answer.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public class j
{
	public static GoogleSignInResult a(Intent data)
	{
		String email = data == null ? null : data.getStringExtra("account");
		if (email == null)
			return new GoogleSignInResult(false, new Status(data == null ? null : data.getStringExtra("error")));
		GoogleSignInClient.signingIn.save(email);
		return new GoogleSignInResult(true, new Status(null));
	}
}
