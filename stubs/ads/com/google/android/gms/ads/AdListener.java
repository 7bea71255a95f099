// Stand-in for Google's ads SDK, which no registry here serves: callbacks of an interstitial.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
