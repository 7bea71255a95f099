/*
 * Inflates the osi_model layout as a static screen; onDestroy only passes through to
 * padminActivity.
 */
package com.veltaro.padmin;

import android.os.Bundle;

public class osiModelActivity extends padminActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.osi_model);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
