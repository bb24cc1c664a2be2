// Stand-in for Google Play services' GoogleSignInResult: whether sign-in succeeded, and its status.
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

	public boolean isSuccess()
	{
		return success;
	}

	public Status getStatus()
	{
		return status;
	}
}
