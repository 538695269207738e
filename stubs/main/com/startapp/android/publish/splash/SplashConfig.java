package com.startapp.android.publish.splash;

/*!
 * \class SplashConfig
 * \brief Stand-in for the StartApp ad SDK: the splash settings, kept and not shown
 */
public class SplashConfig {
	public enum Theme { OCEAN }
	public enum Orientation { PORTRAIT }
	
	public SplashConfig setTheme(Theme theme) { return this; }
	public SplashConfig setAppName(String name) { return this; }
	public SplashConfig setLogo(int resId) { return this; }
	public SplashConfig setOrientation(Orientation orientation) { return this; }
}
