/*
 * Main menu screen: four section buttons open their screens, with an interstitial ad shown first
 * when one has loaded. One ad is requested in onCreate. A section button either shows that ad and
 * records its section in buttonPressed, or starts the section at once if no ad is ready. When the
 * ad closes, the listener reads buttonPressed to start the chosen screen. A fifth button opens a
 * market details link through ACTION_VIEW.
 */
package com.veltaro.padmin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class mainMenuButActivity extends padminActivity {

	/**
	 * Section key set while an ad is showing: "software", "hardware", "tools" or "howto".
	 * onAdClosed reads it.
	 */
	private String buttonPressed;
	private InterstitialAd interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mainmenu);
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// Maps buttonPressed to its section screen once the ad is dismissed. A key outside the
		// four listed starts nothing, and the user stays on the menu.
		interstitial.setAdListener(new AdListener() {
			
			@Override
			public void onAdClosed() {
				if (buttonPressed.equals("software")) {
					startActivity(new Intent(mainMenuButActivity.this, softwareActivity.class));
				} else if (buttonPressed.equals("hardware")) {
					startActivity(new Intent(mainMenuButActivity.this, hardwareActivity.class));
				} else if (buttonPressed.equals("tools")) {
					startActivity(new Intent(mainMenuButActivity.this, toolsActivity.class));
				} else if (buttonPressed.equals("howto")) {
					startActivity(new Intent(mainMenuButActivity.this, howtoMenuActivity.class));
				}
			}
		});
		
		Button softButton = (Button)findViewById(R.id.softButton);  
		// A null transformation method turns off text transformations such as all-caps, so the
		// label shows as written in the layout.
		softButton.setTransformationMethod(null);
		softButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// show() returns before the ad closes, so setting buttonPressed on the next
					// line still happens before onAdClosed reads it.
					if (interstitial.isLoaded()) {
						interstitial.show();
						buttonPressed = "software";
					} else {
						startActivity(new Intent(mainMenuButActivity.this, softwareActivity.class));
					}
				}
		});
		
		Button hardButton = (Button)findViewById(R.id.hardButton);  
		hardButton.setTransformationMethod(null);
		hardButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (interstitial.isLoaded()) {
						interstitial.show();
						buttonPressed = "hardware";
					} else {
						startActivity(new Intent(mainMenuButActivity.this, hardwareActivity.class));
					}
				
				}
		});
		
		Button toolsButton = (Button)findViewById(R.id.toolsButton);  
		toolsButton.setTransformationMethod(null);
		toolsButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (interstitial.isLoaded()) {
						interstitial.show();
						buttonPressed = "tools";
					} else {
						startActivity(new Intent(mainMenuButActivity.this, toolsActivity.class));
					}
				}
		});
		
		Button howtoButton = (Button)findViewById(R.id.howtoButton);  
		howtoButton.setTransformationMethod(null);
		howtoButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (interstitial.isLoaded()) {
						interstitial.show();
						buttonPressed = "howto";
					}
					else {
						startActivity(new Intent(mainMenuButActivity.this, howtoMenuActivity.class));
					}
				}
		});
		Button removeAdsButton = (Button)findViewById(R.id.removeAdsButton);  
		removeAdsButton.setTransformationMethod(null);
		removeAdsButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
   						// The market: scheme is resolved by whichever installed app handles it.
   						// startActivity throws ActivityNotFoundException if no app does.
   						intent.setData(Uri.parse("market://details?id=com.veltaro.padminpro"));
   						startActivity(intent);
				}
		});
		
	}
	
	@Override
	protected void onPause() {
	     super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
