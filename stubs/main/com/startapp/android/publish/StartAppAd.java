package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

/*!
 * \class StartAppAd
 * \brief Stand-in for the StartApp ad SDK: it shows nothing
 */
public class StartAppAd {
	public StartAppAd(Context context) {}
	
	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {}
	
	public void onBackPressed() {}
	public void onPause() {}
	public void onResume() {}
}
