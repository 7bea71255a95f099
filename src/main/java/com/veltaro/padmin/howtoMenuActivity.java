/*
 * Inflates the howto layout as a static screen; onDestroy only passes through to padminActivity.
 */
package com.veltaro.padmin;

import android.os.Bundle;

public class howtoMenuActivity extends padminActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.howto);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
