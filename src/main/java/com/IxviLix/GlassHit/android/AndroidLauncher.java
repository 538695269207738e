/*
 * Android activity that hosts the game: it starts the ad SDK and its splash, makes the window
 * fullscreen, builds ad listeners and a connect listener from string resources, and passes that
 * listener to MainGdxGame as its platform bridge. The game view and the banner view share one
 * RelativeLayout. Lifecycle callbacks and activity results go to the connect listener after the
 * superclass call, while back presses reach it first.
 */
package com.IxviLix.GlassHit.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.IxviLix.GlassHit.MainGdxGame;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.util.HashMap;

import net.theblacksmith.game.helper.AdmobAdsListener;
import net.theblacksmith.game.helper.AmazonAdsListener;
import net.theblacksmith.game.helper.ChartBoostAdsListener;
import net.theblacksmith.game.helper.ConnectListener;
import net.theblacksmith.game.helper.EmptyConnectListener;
import net.theblacksmith.game.helper.GoogleConnectListener;
import net.theblacksmith.game.helper.IAdsListener;

public class AndroidLauncher extends AndroidApplication {
	
	private MainGdxGame main;
	public MainGdxGame getGame() { return main; }
	
	private ConnectListener connect;
	/**
	 * Created with the field, before onCreate runs; pause, resume and back are passed to it.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", false);
		StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.OCEAN)
                        .setAppName("Glass Break")
                        .setLogo(R.drawable.robo)
                        .setOrientation(SplashConfig.Orientation.PORTRAIT)
        );
		
		// Android requires the title feature to be requested before setContentView, which comes
		// later in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
				);
	   
		// Listeners keyed by the names that the ads_banner and ads_interstitial resources select;
		// a name missing from the map yields null.
		HashMap<String,IAdsListener> adsMap = new HashMap<String,IAdsListener>();
		adsMap.put("admob", new AdmobAdsListener(this));
		adsMap.put("amazon", new AmazonAdsListener(this,getString(R.string.amazon_ads_test_mode).equals("true")));
		adsMap.put("chartboost", new ChartBoostAdsListener(this));
		
		// When ads are off, every listener is still created and registered, only flagged as
		// disabled.
		if (!getString(R.string.ads_enable).equals("true")) {
			for(IAdsListener listener: adsMap.values()) {
				listener.setIsAdsEnable(false);
			}
		}

		// The gg_app_id resource picks the listener: a match with the fixed value here gives
		// EmptyConnectListener, anything else GoogleConnectListener.
		if (getString(R.string.gg_app_id).equals("000000000000")) {
			connect = new EmptyConnectListener(this);
		} else {
			connect = new GoogleConnectListener(this);
		}
		connect.setAdsBanner(adsMap.get(getString(R.string.ads_banner)));
		connect.setAdsLink(adsMap.get(getString(R.string.ads_banner)));
		connect.setAdsInterstitial(adsMap.get(getString(R.string.ads_interstitial)));

		// The connect listener is the game's IAndroidListener, so the game's banner toggling and
		// string lookups go through it.
		main = new MainGdxGame(connect);
		 
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        View gameView = initializeForView(main, config);
	      
      	// Game view pinned top left; the banner, added second, is drawn over it at full width, at
      	// the bottom only when ads_banner_align is "bottom" and at the top otherwise.
      	RelativeLayout layout = new RelativeLayout(this);
  	    RelativeLayout.LayoutParams gameParams = new RelativeLayout.LayoutParams(
  	    		RelativeLayout.LayoutParams.WRAP_CONTENT,
  	    		RelativeLayout.LayoutParams.WRAP_CONTENT
  	    		);
  	    RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
  	    		RelativeLayout.LayoutParams.MATCH_PARENT,
  	    		RelativeLayout.LayoutParams.WRAP_CONTENT
  	    		);
  	    gameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
  	    gameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
  	    if (getString(R.string.ads_banner_align).equals("bottom")) {
  	    	adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
  	    } else {
  	    	adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
  	    }
  	    adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
  	    layout.addView(gameView,gameParams);
  	    // Requires ads_banner to name a key of adsMap, since the chosen banner listener is used
  	    // directly here.
  	    layout.addView(connect.getAdsBanner().getAdView(),adParams);
	    setContentView(layout);
	    
	    // Ads load only after the layout holding the banner view is set.
	    connect.loadAds();
	}

	@Override
	  protected void onStart() {
	    super.onStart();
	    connect.onStart();
	  }

	@Override
	  protected void onStop() {
	    super.onStop();
	    connect.onStop();
	  }

	@Override
	  public void onBackPressed() {
	    // The connect listener sees every back press; the ad SDK and the default back handling run
	    // only when pressBack returns true, which it always does.
	    connect.onBackPressed();
	    if (main.pressBack()) {
		    startAppAd.onBackPressed();
	    	super.onBackPressed();
	    }
	  }

	@Override
	  protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    connect.onActivityResult(requestCode, resultCode, data);
	  }
	
    @Override
    public void onPause () {
        super.onPause();
        this.startAppAd.onPause();
        connect.onPause();
    }
    
    @Override
    public void onDestroy () {
        super.onDestroy();
        connect.onDestroy();
    }	  

	@Override
	  protected void onResume() {
	    super.onResume();
	    this.startAppAd.onResume();
	    connect.onResume();
	  }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      connect.onSaveInstanceState(outState);
    }
}
