/*
 * Screen that only inflates the mysql_tips layout and adds no behaviour of its own.
 */
package com.veltaro.padmin;

import android.os.Bundle;

public class mysqlActivity extends padminActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mysql_tips);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
