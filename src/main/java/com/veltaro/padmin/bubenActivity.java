/*
 * Inflates the buben layout as a static screen; onDestroy only passes through to padminActivity.
 */
package com.veltaro.padmin;

import android.os.Bundle;

public class bubenActivity extends padminActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buben);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
