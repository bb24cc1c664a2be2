// Stand-in for Google Play services' GoogleSignInResult: c() tells success, p() the status.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult
{
	final boolean success;
	final Status status;

	public GoogleSignInResult(boolean success, Status status)
	{
		this.success = success;
		this.status = status;
	}

	public boolean c()
	{
		return success;
	}

	public Status p()
	{
		return status;
	}
}
