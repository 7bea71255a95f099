/*
 * Shows the device's Wi-Fi connection details and its public IP address. onCreate binds the text
 * views and then calls getWiFiInfo, which fills the local fields from WifiManager and DhcpInfo on
 * the main thread. An AsyncTask then fetches a web page that reports the caller's address and
 * fills the external IP field. Integer addresses are turned into dotted text by convertionToDec,
 * and the subnet mask comes from the prefix length of the Wi-Fi address's interface. The refresh
 * button recreates the activity without animation, which runs both steps again.
 */
package com.veltaro.padmin;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;

public class myIpActivity extends padminActivity {

	/**
	 * url, sb and urlConnection are shared by doInBackground and onPostExecute. A null sb is read
	 * as a failed fetch.
	 */
	URL url;
	StringBuilder sb;
	HttpURLConnection urlConnection = null;
	TextView myExternalIP, myDHCPServerIP, myInternalIP, myMask, myGateWay, myDNS1, myDNS2, mySSID;
	TextView myHiddenSSID, myConSpeed, myRSSI, myMAC;
	getCurrentIPAddress getIpTask;
	String internalMask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_ip_tool);
		
		myExternalIP = (TextView)findViewById(R.id.TextViewMyIPExternalIPText);
		myDHCPServerIP = (TextView)findViewById(R.id.TextViewMyIPDHCPServerText);
		myInternalIP = (TextView)findViewById(R.id.TextViewMyIPInternalIPText);
		myMask = (TextView)findViewById(R.id.TextViewMyIPMaskText);
		myGateWay = (TextView)findViewById(R.id.TextViewMyIPGateWayText);
		myDNS1 = (TextView)findViewById(R.id.TextViewMyIPDNS1Text);
		myDNS2 = (TextView)findViewById(R.id.TextViewMyIPDNS2Text);
		mySSID = (TextView)findViewById(R.id.TextViewMyIPSSIDText);
		
		myHiddenSSID = (TextView)findViewById(R.id.TextViewMyIPHiddenSSIDText);
		myConSpeed = (TextView)findViewById(R.id.TextViewMyIPConSpeedText);
		myRSSI = (TextView)findViewById(R.id.TextViewMyIPRSSIText);
		myMAC = (TextView)findViewById(R.id.TextViewMyIPMACText);
		
		// Runs after every view is bound, because both branches of getWiFiInfo write to these
		// fields.
		getWiFiInfo();
		
		getIpTask = new getCurrentIPAddress();
		getIpTask.execute();

	}

	public void getWiFiInfo() {
		int myGW, myDNSfirst, myDNSsecond, myIntIP, myServeraddress;
		String myGWwifi, myDHCPInfoDNS1, myDHCPInfoDNS2, myIntIPAddress, myDHCPserveraddress;
		String layoutUnknownString = getString(R.string.MyIpStatus);
		
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		WifiManager myWiFiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo myWifiInfo = myWiFiManager.getConnectionInfo();
		DhcpInfo myDHCPInfo = myWiFiManager.getDhcpInfo();
		// Details are filled only when the active network is Wi-Fi. Otherwise every local field
		// shows MyIpStatus, while the external IP is still left to the task.
		if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			myConSpeed.setText(String.valueOf(myWifiInfo.getLinkSpeed()) + " Mbps");
			mySSID.setText(myWifiInfo.getSSID());
			String hiddenSSIDstate = String.valueOf(myWifiInfo.getHiddenSSID());
			if (hiddenSSIDstate == "false") myHiddenSSID.setText(R.string.MyIpHiddenSSIDStateFalse);			
			else myHiddenSSID.setText(R.string.MyIpHiddenSSIDStateTrue);

			// WifiInfo and DhcpInfo give IPv4 addresses as ints. convertionToDec reads the lowest
			// byte as the first octet.
			myIntIP = myWifiInfo.getIpAddress();
			myGW = myDHCPInfo.gateway;
			myDNSfirst = myDHCPInfo.dns1;
			myDNSsecond = myDHCPInfo.dns2;
			myServeraddress = myDHCPInfo.serverAddress;
			
			myIntIPAddress = convertionToDec(myIntIP);
			myGWwifi = convertionToDec(myGW);
			myDHCPInfoDNS1 = convertionToDec(myDNSfirst);
			myDHCPInfoDNS2 = convertionToDec(myDNSsecond);
			myDHCPserveraddress = convertionToDec(myServeraddress);
			
			InetAddress inetAddress = null;
			// Errors are swallowed, leaving inetAddress or networkInterface null. A null interface
			// skips the loop, so netPrefix stays -1.
			try {inetAddress = InetAddress.getByName(myIntIPAddress);} catch (UnknownHostException e) {}
			NetworkInterface networkInterface = null;
			try {networkInterface = NetworkInterface.getByInetAddress(inetAddress);} 
			catch (SocketException e) {};
			// The prefix is that of the Wi-Fi address on its interface. With no such interface
			// (e.g. 0.0.0.0 while connecting) it stays -1 and the mask shows MyIpStatus.
			int netPrefix = -1;
			if (networkInterface != null) for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
				// Only the entry equal to the Wi-Fi address sets the prefix, because an interface
				// can also carry other addresses such as IPv6 ones.
				if (interfaceAddress.getAddress().equals(inetAddress)) netPrefix = interfaceAddress.getNetworkPrefixLength();
			}
			
			if (netPrefix == 32) internalMask = "255.255.255.255";
			else if (netPrefix == 31) internalMask = "255.255.255.254";
			else if (netPrefix == 30) internalMask = "255.255.255.252";
			else if (netPrefix == 29) internalMask = "255.255.255.248";
			else if (netPrefix == 28) internalMask = "255.255.255.240";
			else if (netPrefix == 27) internalMask = "255.255.255.224";
			else if (netPrefix == 26) internalMask = "255.255.255.192";
			else if (netPrefix == 25) internalMask = "255.255.255.128";
			else if (netPrefix == 24) internalMask = "255.255.255.0";
			else if (netPrefix == 23) internalMask = "255.255.254.0";
			else if (netPrefix == 22) internalMask = "255.255.252.0";
			else if (netPrefix == 21) internalMask = "255.255.248.0";
			else if (netPrefix == 20) internalMask = "255.255.240.0";
			else if (netPrefix == 19) internalMask = "255.255.224.0";
			else if (netPrefix == 18) internalMask = "255.255.192.0";
			else if (netPrefix == 17) internalMask = "255.255.128.0";
			else if (netPrefix == 16) internalMask = "255.255.0.0";
			else if (netPrefix == 15) internalMask = "255.254.0.0";
			else if (netPrefix == 14) internalMask = "255.252.0.0";
			else if (netPrefix == 13) internalMask = "255.248.0.0";
			else if (netPrefix == 12) internalMask = "255.240.0.0";
			else if (netPrefix == 11) internalMask = "255.224.0.0";
			else if (netPrefix == 10) internalMask = "255.192.0.0";
			else if (netPrefix == 9) internalMask = "255.128.0.0";
			else if (netPrefix == 8) internalMask = "255.0.0.0";
			else if (netPrefix == 7) internalMask = "254.0.0.0";
			else if (netPrefix == 6) internalMask = "252.0.0.0";
			else if (netPrefix == 5) internalMask = "248.0.0.0";
			else if (netPrefix == 4) internalMask = "240.0.0.0";
			else if (netPrefix == 3) internalMask = "224.0.0.0";
			else if (netPrefix == 2) internalMask = "192.0.0.0";
			else if (netPrefix == 1) internalMask = "128.0.0.0";
			else if (netPrefix == 0) internalMask = "0.0.0.0";
			else internalMask = layoutUnknownString;
			myMask.setText(internalMask);
		
		myDHCPServerIP.setText(myDHCPserveraddress);
		myInternalIP.setText(myIntIPAddress);
		myMAC.setText(myWifiInfo.getMacAddress());
		myRSSI.setText(String.valueOf(myWifiInfo.getRssi()));
		myGateWay.setText(myGWwifi);
		myDNS1.setText(myDHCPInfoDNS1);
		myDNS2.setText(myDHCPInfoDNS2);
		} else {
			myDHCPServerIP.setText(layoutUnknownString);
			myInternalIP.setText(layoutUnknownString);
			myMask.setText(layoutUnknownString);
			myGateWay.setText(layoutUnknownString);
			myDNS1.setText(layoutUnknownString);
			myDNS2.setText(layoutUnknownString);
			mySSID.setText(layoutUnknownString);
			myHiddenSSID.setText(layoutUnknownString);
			myConSpeed.setText(layoutUnknownString);
			myRSSI.setText(layoutUnknownString);
			myMAC.setText(layoutUnknownString);
		}
	}
	public String convertionToDec(int i) {
		
		String ipAddress = (( i & 0xFF)+ "."+((i >> 8 ) & 0xFF)+ "."+((i >> 16 ) & 0xFF)+ "."+((i >> 24 ) & 0xFF));
		return ipAddress;
	}
	
	public void MyIpButtons(View view) {
		// Only refreshButton is handled; any other view id does nothing.
		switch(view.getId()) {
			case R.id.refreshButton:
				Intent intentRefresh = new Intent(this, myIpActivity.class);
		        // Transitions are suppressed around both finish and startActivity, and the intent
		        // carries FLAG_ACTIVITY_NO_ANIMATION, so the screen is replaced without a visible
		        // animation.
		        overridePendingTransition(0,0);
		        intentRefresh.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		        finish();
		        overridePendingTransition(0,0);
		        startActivity(intentRefresh);
		        break;	   
		}	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	class getCurrentIPAddress extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Placeholder text, replaced in onPostExecute by the address or MyIpStatus.
			myExternalIP.setText("wait...");
		}

		@Override
		protected Void doInBackground(Void... params) {
			
				// Failures are only printed. sb stays null, or is dropped on a read error, and
				// onPostExecute shows MyIpStatus.
				try {
					url = new URL("http://checkip.dyndns.org/");
					urlConnection = (HttpURLConnection) url.openConnection();
					urlConnection.connect();

					InputStream is = urlConnection.getInputStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					// sb is only created after the stream opens, so a failure to connect leaves it
					// null and onPostExecute takes the MyIpStatus path.
					sb = new StringBuilder();

                    String line;
                    try {
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        sb = null;
                    } finally {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The connection is released in finally, whether the read succeeded or failed.
					if (urlConnection != null) {
						urlConnection.disconnect();
					}
			}
				return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (sb == null) {
				myExternalIP.setText(getString(R.string.MyIpStatus));
				return;
			}
			String notEditedString = sb.toString();

			// Keep the text after the first colon, without the closing tags
			int startIndex = notEditedString.indexOf(":");
			String tempString = notEditedString.substring(startIndex+2).
					replace("</body></html>\r\n", "");
			tempString = tempString.replace("</body></html>", "");
			myExternalIP.setText(tempString);
		}
	}
	
}
