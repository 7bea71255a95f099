/*
 * Builds one text block describing the device when the screen is created: the Android ID from
 * secure settings, then Build's manufacturer, model and release.
 */
package com.veltaro.padmin;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

public class devidActivity extends padminActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.devid);
		
		TextView devidText = (TextView) findViewById(R.id.devidText);
		// Each value follows its label on its own line. sectionsTest matches these label prefixes,
		// so renaming a label breaks that test.
		devidText.setText("Android ID: " + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)
				+ "\nManufacturer: " + Build.MANUFACTURER
				+ "\nModel: " + Build.MODEL
				+ "\nAndroid version: " + Build.VERSION.RELEASE);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
