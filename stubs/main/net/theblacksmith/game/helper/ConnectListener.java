package net.theblacksmith.game.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import net.theblacksmith.gdx.helper.IAndroidListener;

/*!
 * \class ConnectListener
 * \brief Replacement for the template helper library: the Android side of the game. Facebook
 * sharing is a stand-in that hands the text to Android's share sheet.
 */
public abstract class ConnectListener implements IAndroidListener {
	protected Activity activity;
	private IAdsListener adsBanner;
	private IAdsListener adsLink;
	private IAdsListener adsInterstitial;
	
	public ConnectListener(Activity activity) {
		this.activity = activity;
	}
	
	public IAdsListener getAdsBanner() { return adsBanner; }
	public void setAdsBanner(IAdsListener ads) { adsBanner = ads; }
	public void setAdsLink(IAdsListener ads) { adsLink = ads; }
	public void setAdsInterstitial(IAdsListener ads) { adsInterstitial = ads; }
	
	// The stand-in banner has nothing to fetch: it just shows
	public void loadAds() {
		showBanner(true);
	}
	
	@Override
	public String getString(String name) {
		return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
	}
	
	@Override
	public void showBanner(final boolean show) {
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				adsBanner.showAds(show);
			}
		});
	}
	
	@Override
	public void share(String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, null));
	}
	
	@Override
	public void shareFacebook(String text) {
		share(text);
	}
	
	@Override
	public void rateMe(boolean ask) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	}
	
	// Lifecycle, handed on by the activity
	public void onStart() {}
	public void onStop() {}
	public void onPause() {}
	public void onResume() {}
	public void onDestroy() {}
	public void onBackPressed() {}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	public void onSaveInstanceState(Bundle outState) {}
}
