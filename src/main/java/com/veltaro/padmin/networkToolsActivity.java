/*
 * Inflates the network_tools layout as a static screen; onDestroy only passes through to
 * padminActivity.
 */
package com.veltaro.padmin;

import android.os.Bundle;

public class networkToolsActivity extends padminActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.network_tools);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
