package net.theblacksmith.game.helper;

import android.app.Activity;

/*!
 * \class AmazonAdsListener
 * \brief Stand-in for the Amazon ad network: the same plain strip
 */
public class AmazonAdsListener extends AdmobAdsListener {
	public AmazonAdsListener(Activity activity, boolean testMode) {
		super(activity);
	}
}
