package com.veltaro.padmin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Menu screen for the tools section: it inflates the tools layout, loads a banner ad, then
 * attaches click listeners to seven buttons that each start a different screen with an explicit
 * Intent. All setup runs in onCreate, so every view id used here must exist in the tools layout.
 * None of the buttons share state.
 */
public class toolsActivity extends padminActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tools);
		
		// The ad loads asynchronously, so a slow or failed load does not hold up the buttons wired
		// below.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		//--- buttons ---
		
		final Button ipcalcButton = (Button) findViewById(R.id.ipcalcButton);
		// Same null transformation as the other menus, keeping each label's case as written in the
		// layout.
		ipcalcButton.setTransformationMethod(null);
		ipcalcButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// toolsActivity.this supplies the Context. The target screen opens above this
		    	// menu, and Back returns here.
		    	startActivity(new Intent(toolsActivity.this, ipCalcActivity.class));
		    }
		});
		
		final Button myipButton = (Button) findViewById(R.id.myipButton);
		myipButton.setTransformationMethod(null);
		myipButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	startActivity(new Intent(toolsActivity.this, myIpActivity.class));
		    }
		});
		
		final Button tambourineButton = (Button) findViewById(R.id.tambourineButton);
		tambourineButton.setTransformationMethod(null);
		tambourineButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// The button id and the target class have different names; this mapping alone
		    	// decides which screen opens.
		    	startActivity(new Intent(toolsActivity.this, bubenActivity.class));
		    }
		});
		
		final Button networkToolsButton = (Button) findViewById(R.id.networkToolsButton);
		networkToolsButton.setTransformationMethod(null);
		networkToolsButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	startActivity(new Intent(toolsActivity.this, networkToolsActivity.class));
		    }
		});
		
		final Button psolverButton = (Button) findViewById(R.id.psolverButton);
		psolverButton.setTransformationMethod(null);
		psolverButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	startActivity(new Intent(toolsActivity.this, PSolverActivity.class));
		    }
		});
		
		final Button devidButton = (Button) findViewById(R.id.devidButton);
		devidButton.setTransformationMethod(null);
		devidButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	startActivity(new Intent(toolsActivity.this, devidActivity.class));
		    }
		});
		
		final Button iptablesButton = (Button) findViewById(R.id.iptablesButton);
		iptablesButton.setTransformationMethod(null);
		iptablesButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	startActivity(new Intent(toolsActivity.this, iptablesRuleGeneratorActivity.class));
		    }
		});
	}
	
	/**
	 * Adds nothing beyond the superclass call.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
