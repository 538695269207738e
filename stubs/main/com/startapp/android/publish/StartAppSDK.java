package com.startapp.android.publish;

import android.app.Activity;

/*!
 * \class StartAppSDK
 * \brief Stand-in for the StartApp ad SDK: nothing is set up
 */
public class StartAppSDK {
	public static void init(Activity activity, String developerId, String appId, boolean returnAds) {}
}
