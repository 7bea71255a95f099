/*
 * Base activity for the app's screens, holding one shared string constant.
 */
package com.veltaro.padmin;

import android.app.Activity;

public class padminActivity extends Activity {
	public static final String PADMIN_PREFS = "prefs";
}
