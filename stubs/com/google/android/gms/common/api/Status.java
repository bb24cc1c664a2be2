// Stand-in for Google Play services' Status: m0() is the status message, or null.
package com.google.android.gms.common.api;

public class Status
{
	final String message;

	public Status(String message)
	{
		this.message = message;
	}

	public String m0()
	{
		return message;
	}
}
