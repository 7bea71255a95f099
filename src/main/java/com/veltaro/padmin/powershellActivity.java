/*
 * Screen that only shows the static powershell_tips layout; it binds no views and keeps no state.
 */
package com.veltaro.padmin;

import android.os.Bundle;

public class powershellActivity extends padminActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.powershell_tips);
	}
	
	/**
	 * Adds nothing beyond the superclass call.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
