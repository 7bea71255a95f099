/*
 * Inflates the os_tips layout as a static screen; onDestroy only passes through to padminActivity.
 */
package com.veltaro.padmin;

import android.os.Bundle;

public class osTipsTabActivity extends padminActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.os_tips);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
