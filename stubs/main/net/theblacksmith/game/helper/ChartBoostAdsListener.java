package net.theblacksmith.game.helper;

import android.app.Activity;

/*!
 * \class ChartBoostAdsListener
 * \brief Stand-in for the ChartBoost ad network: the same plain strip
 */
public class ChartBoostAdsListener extends AdmobAdsListener {
	public ChartBoostAdsListener(Activity activity) {
		super(activity);
	}
}
