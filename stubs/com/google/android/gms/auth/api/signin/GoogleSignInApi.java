// Stand-in for Google Play services' GoogleSignInApi: getSignInResultFromIntent reads the sign-in
// screen's answer.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInApi
{
	public GoogleSignInResult getSignInResultFromIntent(Intent data)
	{
		String email = data == null ? null : data.getStringExtra("account");
		if (email == null)
			return new GoogleSignInResult(false, new Status(data == null ? null : data.getStringExtra("error")));
		GoogleSignInClient.signingIn.save(email);
		return new GoogleSignInResult(true, new Status(null));
	}
}
