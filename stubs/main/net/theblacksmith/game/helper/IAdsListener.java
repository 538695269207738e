package net.theblacksmith.game.helper;

import android.view.View;

/*!
 * \class IAdsListener
 * \brief Replacement for the template helper library: one ad network
 */
public interface IAdsListener {
	public void setIsAdsEnable(boolean enable);
	public View getAdView();
	public void showAds(boolean show);
}
