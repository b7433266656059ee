/*
 * Android entry point that runs the trading game full screen with the display kept on, and lays a
 * banner ad over it. The game view fills a RelativeLayout and the ad is added after it, so the ad
 * draws above the game.
 */
package com.dornetia;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.lorvefen.TraderGame;

public class AwesomeActivity extends AndroidApplication {
	protected AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layout = new RelativeLayout(this);

		/*
		 * Hide status bar
		 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Clearing the force-not-fullscreen flag keeps it from overriding the fullscreen flag set
		// just above.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		View gameView = initializeForView(new TraderGame());
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		AdRequest req = new AdRequest();
		req.addTestDevice("20080411");
		req.addTestDevice(AdRequest.TEST_EMULATOR);
		adView.loadAd(req);

		layout.addView(gameView);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Together these two rules pin the wrap-content banner to the lower-right corner of the
		// layout.
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout.addView(adView, adParams);
		setContentView(layout);
	}
}
