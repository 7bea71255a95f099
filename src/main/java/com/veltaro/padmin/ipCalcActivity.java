/*
 * The fields hold the views found once in onCreate. Each button tap reads both text fields and
 * passes them to calculate. The returned text goes into the result view: either the labelled
 * result block or the IpCalcError string.
 */
package com.veltaro.padmin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * IPv4 calculator: an address and a prefix length give the mask, network, broadcast, host range
 * and host count.
 */
public class ipCalcActivity extends padminActivity {
	EditText ipCalcAddress, ipCalcPrefix;
	TextView ipCalcResult;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ip_calc);
		
		ipCalcAddress = (EditText) findViewById(R.id.ipCalcAddress);
		ipCalcPrefix = (EditText) findViewById(R.id.ipCalcPrefix);
		ipCalcResult = (TextView) findViewById(R.id.ipCalcResult);
		
		final Button ipCalcButton = (Button) findViewById(R.id.ipCalcButton);
		ipCalcButton.setTransformationMethod(null);
		ipCalcButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	ipCalcResult.setText(calculate(ipCalcAddress.getText().toString(), ipCalcPrefix.getText().toString()));
		    }
		});
	}
	
	String calculate(String address, String prefixText) {
		// A limit of -1 keeps trailing empty parts, so "1.2.3.4." yields five parts and fails the
		// length check; without it the empty part would drop and the address would pass.
		String[] octets = address.trim().split("\\.", -1);
		// The regex guard comes first so parseInt never sees signs, spaces or long input. The
		// prefix text is not trimmed, so " 24" is rejected.
		if (octets.length != 4 || !prefixText.matches("\\d{1,2}") || Integer.parseInt(prefixText) > 32) {
			return getString(R.string.IpCalcError);
		}
		long ip = 0;
		for (String octet : octets) {
			if (!octet.matches("\\d{1,3}") || Integer.parseInt(octet) > 255) return getString(R.string.IpCalcError);
			ip = ip << 8 | Integer.parseInt(octet);
		}
		int prefix = Integer.parseInt(prefixText);
		// Shifting 32 ones left by 32-prefix and cutting to 32 bits leaves prefix ones at the top:
		// /24 gives 0xFFFFFF00, and /0 shifts them all out, giving 0.0.0.0.
		long mask = 0xFFFFFFFFL << (32 - prefix) & 0xFFFFFFFFL;
		long network = ip & mask;
		long broadcast = network | (~mask & 0xFFFFFFFFL);
		// A /31 or /32 has no network or broadcast address to leave out of its hosts.
		int reserved = prefix <= 30 ? 1 : 0;
		// The host count is 2^(32-prefix) less the two reserved ends: /24 gives 256-2=254, while
		// /31 counts both of its addresses.
		return "Mask: " + dotted(mask)
				+ "\nNetwork: " + dotted(network)
				+ "\nBroadcast: " + dotted(broadcast)
				+ "\nFirst host: " + dotted(network + reserved)
				+ "\nLast host: " + dotted(broadcast - reserved)
				+ "\nHosts: " + ((1L << (32 - prefix)) - 2 * reserved);
	}
	
	String dotted(long address) {
		// Reads the four bytes from the high end down, so only the low 32 bits of the long matter.
		return (address >> 24 & 0xFF) + "." + (address >> 16 & 0xFF) + "." + (address >> 8 & 0xFF) + "." + (address & 0xFF);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
