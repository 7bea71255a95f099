/*
 * Starts the app the way the launcher does and checks the main menu. Every button is visible, four
 * buttons open their sections both before and after an interstitial loads, and one opens a store
 * page. launch and click are static so sectionsTest can reuse them. The interstitial checks depend
 * on the ad's load and close callbacks running only when the main looper is idled.
 */
package com.veltaro.padmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class mainMenuButActivityTest {

	/** Launches the activity that the manifest names as the launcher, as the app starts. */
	static ActivityController<? extends Activity> launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.veltaro.padmin");
		// The class is resolved by name from the launch intent, so the test follows the manifest;
		// start then asserts it is mainMenuButActivity.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent);
	}

	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling lets work posted by the click run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void start() throws Exception {
		Activity menu = launch().setup().get();
		assertEquals(mainMenuButActivity.class, menu.getClass());
		// The button set is every child of the soft button's parent, so any view added to that
		// parent counts toward the five.
		ViewGroup buttons = (ViewGroup) menu.findViewById(R.id.softButton).getParent();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View button = buttons.getChildAt(i);
			assertEquals(View.VISIBLE, button.getVisibility());
			shown.append(" [").append(((Button) button).getText()).append("]");
		}
		assertEquals(5, buttons.getChildCount());
		// Prints the button labels to the test output; it asserts nothing.
		System.out.println("Started " + menu.getClass().getSimpleName() + ":" + shown);
	}

	@Test
	public void sectionsOpenDirectlyAndAfterTheInterstitial() throws Exception {
		int[] ids = {R.id.softButton, R.id.hardButton, R.id.toolsButton, R.id.howtoButton};
		Class<?>[] screens = {softwareActivity.class, hardwareActivity.class, toolsActivity.class, howtoMenuActivity.class};
		// A fresh menu per button keeps one section's interstitial state out of the next.
		for (int i = 0; i < ids.length; i++) {
			// Before the interstitial's load completes on the main looper, a click opens the section
			Activity menu = launch().create().get();
			menu.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

			// Once loaded, the click shows it and the section opens only when it closes
			shadowOf(Looper.getMainLooper()).idle();
			menu.findViewById(ids[i]).performClick();
			// getNextStartedActivity consumes the intent it returns, so this null reflects only
			// the second click.
			assertNull(shadowOf(menu).getNextStartedActivity());
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void removeAdsOpensTheStorePage() throws Exception {
		Intent store = click(launch().setup().get(), R.id.removeAdsButton);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store link names the paid package through a market: URI.
		assertEquals("market://details?id=com.veltaro.padminpro", store.getDataString());
	}
}
