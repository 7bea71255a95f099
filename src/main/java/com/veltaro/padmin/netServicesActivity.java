/*
 * Inflates the net_services layout as a static screen; onDestroy only passes through to
 * padminActivity.
 */
package com.veltaro.padmin;

import android.os.Bundle;

public class netServicesActivity extends padminActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.net_services);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
