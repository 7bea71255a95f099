/*
 * Menu screen that inflates the software layout, requests a banner ad and wires five buttons, each
 * opening another screen through an explicit Intent. The buttons share no state, and each listener
 * captures only the enclosing activity for use as the Intent's context.
 */
package com.veltaro.padmin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class softwareActivity extends padminActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.software);
		
		// The layout must contain an AdView with id adView, or the cast or the loadAd call fails.
		// The request is built with the builder's defaults and carries no targeting.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		//--- buttons ---
		
		final Button buttonOSTips = (Button) findViewById(R.id.buttonOSTips);
		// Passing null removes any text transformation, such as the all-caps one that button
		// themes often apply, so the label keeps the case written in the layout.
		buttonOSTips.setTransformationMethod(null);
		buttonOSTips.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// softwareActivity.this is needed because a plain this here would be the anonymous
		    	// listener, not a Context. The new screen opens above this one, so Back returns
		    	// here.
		    	startActivity(new Intent(softwareActivity.this, osTipsTabActivity.class));
		    }
		});
		
		final Button buttonNetworkServices = (Button) findViewById(R.id.buttonNetworkServices);
		buttonNetworkServices.setTransformationMethod(null);
		buttonNetworkServices.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	startActivity(new Intent(softwareActivity.this, netServicesActivity.class));
		    }
		});
		
		final Button buttonMysql = (Button) findViewById(R.id.buttonMysql);
		buttonMysql.setTransformationMethod(null);
		buttonMysql.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	startActivity(new Intent(softwareActivity.this, mysqlActivity.class));
		    }
		});
		
		final Button buttonPowershell = (Button) findViewById(R.id.buttonPowershell);
		buttonPowershell.setTransformationMethod(null);
		buttonPowershell.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	startActivity(new Intent(softwareActivity.this, powershellActivity.class));
		    }
		});
		
		final Button buttonOsi = (Button) findViewById(R.id.buttonOsi);
		buttonOsi.setTransformationMethod(null);
		buttonOsi.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	startActivity(new Intent(softwareActivity.this, osiModelActivity.class));
		    }
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
