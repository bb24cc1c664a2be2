// Stand-in for the Mobile Ads SDK's entry point; no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
	public static void initialize(Context context)
	{
	}
}
