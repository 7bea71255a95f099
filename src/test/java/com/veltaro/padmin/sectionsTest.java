/*
 * Walks from the main menu into each section and checks three things: each section's buttons open
 * the right screens, static screens show expected text, and the IP calculator and device ID
 * screens compute their output. It reuses launch and click from mainMenuButActivityTest. text
 * flattens a view tree into its TextView strings, one per line, so a check can find a phrase
 * anywhere on a screen.
 */
package com.veltaro.padmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class sectionsTest {

	/** Opens the section from the main menu, as a user does before any interstitial has loaded. */
	static Activity open(int menuButton) throws Exception {
		Activity menu = mainMenuButActivityTest.launch().create().get();
		menu.findViewById(menuButton).performClick();
		// The section class comes from the intent the menu started and is then built on its own;
		// the menu is not driven further.
		Class<?> section = Class.forName(shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		return Robolectric.buildActivity(section.asSubclass(Activity.class)).setup().get();
	}

	static void assertOpens(Activity menu, int button, Class<?> screen) {
		assertEquals(screen.getName(), mainMenuButActivityTest.click(menu, button).getComponent().getClassName());
	}

	static String text(View view) {
		// Button and EditText extend TextView, so their labels end the recursion too. Other leaf
		// views add nothing.
		if (view instanceof TextView) return ((TextView) view).getText().toString() + "\n";
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			// Children are read in index order, so the text keeps layout order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(text(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}

	static String screenText(Class<? extends Activity> screen) {
		// android.R.id.content is the frame that holds the layout set by setContentView.
		return text(Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content));
	}

	@Test
	public void everyMenuButtonOpensItsScreen() throws Exception {
		Activity software = open(R.id.softButton);
		// An adView in both section menus means each of their layouts includes the banner view.
		assertNotNull(software.findViewById(R.id.adView));
		assertOpens(software, R.id.buttonOSTips, osTipsTabActivity.class);
		assertOpens(software, R.id.buttonNetworkServices, netServicesActivity.class);
		assertOpens(software, R.id.buttonMysql, mysqlActivity.class);
		assertOpens(software, R.id.buttonPowershell, powershellActivity.class);
		assertOpens(software, R.id.buttonOsi, osiModelActivity.class);

		Activity tools = open(R.id.toolsButton);
		assertNotNull(tools.findViewById(R.id.adView));
		assertOpens(tools, R.id.ipcalcButton, ipCalcActivity.class);
		assertOpens(tools, R.id.myipButton, myIpActivity.class);
		assertOpens(tools, R.id.tambourineButton, bubenActivity.class);
		assertOpens(tools, R.id.networkToolsButton, networkToolsActivity.class);
		assertOpens(tools, R.id.psolverButton, PSolverActivity.class);
		assertOpens(tools, R.id.devidButton, devidActivity.class);
		assertOpens(tools, R.id.iptablesButton, iptablesRuleGeneratorActivity.class);

		assertOpens(open(R.id.hardButton), R.id.rj45Button, rj45Activity.class);
	}

	@Test
	public void staticScreensShowTheirText() throws Exception {
		// The how-to screen is reached through the menu; the others are built directly.
		assertTrue(text(open(R.id.howtoButton).findViewById(android.R.id.content)).contains("ipconfig /flushdns"));
		assertTrue(screenText(osTipsTabActivity.class).contains("systemctl status"));
		assertTrue(screenText(netServicesActivity.class).contains("SSH 22/tcp"));
		assertTrue(screenText(mysqlActivity.class).contains("SHOW DATABASES;"));
		assertTrue(screenText(powershellActivity.class).contains("Get-Service"));
		assertTrue(screenText(osiModelActivity.class).contains("4 Transport - TCP, UDP"));
		assertTrue(screenText(networkToolsActivity.class).contains("traceroute"));
		assertTrue(screenText(PSolverActivity.class).contains("gateway"));
		assertTrue(screenText(rj45Activity.class).contains("1 white/orange"));
		Activity buben = Robolectric.buildActivity(bubenActivity.class).setup().get();
		assertTrue(text(buben.findViewById(android.R.id.content)).contains("tambourine"));
		// The first child of the buben layout root must be an ImageView with a drawable, so
		// reordering that layout breaks this check.
		ViewGroup content = (ViewGroup) ((ViewGroup) buben.findViewById(android.R.id.content)).getChildAt(0);
		assertNotNull(((ImageView) content.getChildAt(0)).getDrawable());
	}

	static String calculate(String address, String prefix) {
		// A fresh activity per call keeps field values from earlier calls out of each result.
		Activity calc = Robolectric.buildActivity(ipCalcActivity.class).setup().get();
		((EditText) calc.findViewById(R.id.ipCalcAddress)).setText(address);
		((EditText) calc.findViewById(R.id.ipCalcPrefix)).setText(prefix);
		calc.findViewById(R.id.ipCalcButton).performClick();
		return ((TextView) calc.findViewById(R.id.ipCalcResult)).getText().toString();
	}

	@Test
	public void ipCalculator() {
		assertEquals("Mask: 255.255.255.0\nNetwork: 192.168.1.0\nBroadcast: 192.168.1.255\n"
				+ "First host: 192.168.1.1\nLast host: 192.168.1.254\nHosts: 254", calculate("192.168.1.77", "24"));
		assertEquals("Mask: 255.255.255.254\nNetwork: 10.0.0.4\nBroadcast: 10.0.0.5\n"
				+ "First host: 10.0.0.4\nLast host: 10.0.0.5\nHosts: 2", calculate("10.0.0.5", "31"));
		String error = RuntimeEnvironment.getApplication().getString(R.string.IpCalcError);
		// Octet 256 fails the 0 to 255 range check, and prefix 33 fails the prefix check.
		assertEquals(error, calculate("192.168.1.256", "24"));
		assertEquals(error, calculate("192.168.1.1", "33"));
	}

	@Test
	public void deviceIdShowsThisDevice() {
		// The ID and model are set before the screen is built, because devidActivity reads them
		// only in onCreate.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		ShadowBuild.setModel("Pixel Test");
		String shown = screenText(devidActivity.class);
		assertTrue(shown, shown.contains("Android ID: a1b2c3d4e5f60718"));
		assertTrue(shown, shown.contains("Model: Pixel Test"));
		assertTrue(shown, shown.contains("Android version: " + Build.VERSION.RELEASE));
	}
}
