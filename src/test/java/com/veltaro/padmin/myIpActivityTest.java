/*
 * Checks the my-IP screen against faked network state. Robolectric shadows supply the
 * connectivity, Wi-Fi and DHCP values. HTTP proxy properties send the external address lookup
 * either to a local CheckIpServer or to a port with nothing listening. launch waits until the
 * external address field leaves its "wait..." text before any field is read. clearProxy runs after
 * each test so proxy settings and the server don't carry into the next test.
 */
package com.veltaro.padmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import dyndns.CheckIpServer;

@RunWith(RobolectricTestRunner.class)
public class myIpActivityTest {
	/**
	 * Only the first test sets this; it stays null otherwise, which clearProxy checks before
	 * stopping it.
	 */
	HttpServer checkip;

	/** Sends the app's request for checkip.dyndns.org to this port of 127.0.0.1. */
	static void proxyTo(int port) {
		// These are JVM-wide system properties, so they affect every HTTP connection made in the
		// test process until cleared.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@After
	public void clearProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if (checkip != null) checkip.stop(0);
	}

	static Activity launch() throws InterruptedException {
		Activity myIp = Robolectric.buildActivity(myIpActivity.class).setup().get();
		// Polls up to 100 times at 50 ms, about five seconds, idling the main looper each round so
		// posted results reach the view. Past the limit it returns whatever is shown.
		for (int i = 0; i < 100 && text(myIp, R.id.TextViewMyIPExternalIPText).equals("wait..."); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return myIp;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void activeNetwork(int type) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type means no active network, which the shadow reports as null.
		shadowOf(connectivity).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void wifiFieldsAndExternalAddress() throws Exception {
		checkip = CheckIpServer.start();
		proxyTo(checkip.getAddress().getPort());
		activeNetwork(ConnectivityManager.TYPE_WIFI);
		byte[] ip = {127, 0, 0, 1};
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("padmin-lab");
		shadowOf(info).setLinkSpeed(72);
		shadowOf(info).setRssi(-51);
		shadowOf(info).setInetAddress(InetAddress.getByAddress(ip));
		shadowOf(wifi).setConnectionInfo(info);
		// DhcpInfo holds addresses with the first octet in the low byte
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = 0x0101A8C0;
		dhcp.dns1 = 0x08080808;
		dhcp.dns2 = 0x04040808;
		dhcp.serverAddress = 0x0201A8C0;
		shadowOf(wifi).setDhcpInfo(dhcp);

		Activity myIp = launch();
		assertEquals(InetAddress.getByAddress(ip).getHostAddress(), text(myIp, R.id.TextViewMyIPInternalIPText));
		assertEquals("255.0.0.0", text(myIp, R.id.TextViewMyIPMaskText));
		assertEquals("192.168.1.1", text(myIp, R.id.TextViewMyIPGateWayText));
		assertEquals("8.8.8.8", text(myIp, R.id.TextViewMyIPDNS1Text));
		assertEquals("8.8.4.4", text(myIp, R.id.TextViewMyIPDNS2Text));
		assertEquals("192.168.1.2", text(myIp, R.id.TextViewMyIPDHCPServerText));
		assertTrue(text(myIp, R.id.TextViewMyIPSSIDText).contains("padmin-lab"));
		// Link speed gets a " Mbps" suffix, while RSSI shows as the bare number.
		assertEquals("72 Mbps", text(myIp, R.id.TextViewMyIPConSpeedText));
		assertEquals("-51", text(myIp, R.id.TextViewMyIPRSSIText));
		assertEquals(myIp.getString(R.string.MyIpHiddenSSIDStateFalse), text(myIp, R.id.TextViewMyIPHiddenSSIDText));
		assertEquals("127.0.0.1", text(myIp, R.id.TextViewMyIPExternalIPText));
	}

	@Test
	public void unknownValuesShowMyIpStatus() throws Exception {
		// Binding to port 0 and closing at once leaves a local port with nothing listening, so the
		// external lookup fails.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		closed.close();
		proxyTo(closed.getLocalPort());
		activeNetwork(-1);
		Activity myIp = launch();
		String unknown = myIp.getString(R.string.MyIpStatus);
		// With no active network, every field, MAC included, falls back to the MyIpStatus string.
		for (int id : new int[] {R.id.TextViewMyIPExternalIPText, R.id.TextViewMyIPDHCPServerText, R.id.TextViewMyIPInternalIPText,
				R.id.TextViewMyIPMaskText, R.id.TextViewMyIPGateWayText, R.id.TextViewMyIPDNS1Text, R.id.TextViewMyIPDNS2Text,
				R.id.TextViewMyIPSSIDText, R.id.TextViewMyIPHiddenSSIDText, R.id.TextViewMyIPConSpeedText,
				R.id.TextViewMyIPRSSIText, R.id.TextViewMyIPMACText}) {
			assertEquals(unknown, text(myIp, id));
		}
		// Wi-Fi still connecting: its address 0.0.0.0 belongs to no interface
		activeNetwork(ConnectivityManager.TYPE_WIFI);
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
		assertEquals(unknown, text(launch(), R.id.TextViewMyIPMaskText));
	}

	@Test
	public void refreshStartsTheScreenAgain() throws Exception {
		// Port 1 points the lookup away from any server this test starts; only the refresh
		// behaviour is checked.
		proxyTo(1);
		activeNetwork(-1);
		Activity myIp = launch();
		myIp.findViewById(R.id.refreshButton).performClick();
		// Refresh finishes this screen and starts a new myIpActivity rather than updating fields
		// in place.
		assertTrue(myIp.isFinishing());
		assertEquals(myIpActivity.class.getName(), shadowOf(myIp).getNextStartedActivity().getComponent().getClassName());
	}
}
