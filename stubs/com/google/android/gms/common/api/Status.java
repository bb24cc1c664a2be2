// Stand-in for Google Play services' Status: the status message, or null.
package com.google.android.gms.common.api;

public class Status
{
	final String message;

	public Status(String message)
	{
		this.message = message;
	}

	public String getStatusMessage()
	{
		return message;
	}
}
