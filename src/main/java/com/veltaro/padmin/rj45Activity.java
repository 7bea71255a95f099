/*
 * Screen that only shows the static rj45 layout; it binds no views and keeps no state.
 */
package com.veltaro.padmin;

import android.os.Bundle;

public class rj45Activity extends padminActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rj45);
	}
	
	/**
	 * Adds nothing beyond the superclass call.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
