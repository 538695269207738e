package net.theblacksmith.game.helper;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/*!
 * \class AdmobAdsListener
 * \brief Stand-in for an ad network, shared by the three: a plain strip with the word "Ad",
 * never shown while ads are off; nothing is fetched
 */
public class AdmobAdsListener implements IAdsListener {
	private TextView view;
	private boolean enable = true;
	
	public AdmobAdsListener(Activity activity) {
		view = new TextView(activity);
		view.setText("Ad");
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.BLACK);
		view.setBackgroundColor(Color.LTGRAY);
		view.setVisibility(View.GONE);
	}
	
	@Override public void setIsAdsEnable(boolean enable) { this.enable = enable; }
	@Override public View getAdView() { return view; }
	
	@Override
	public void showAds(boolean show) {
		view.setVisibility(show && enable ? View.VISIBLE : View.GONE);
	}
}
