/*
 * Drives the iptables rule generator through its widgets under Robolectric and checks the command
 * line it prints. The @Before method builds a fresh activity for every test. select and type set
 * inputs; generate clicks the generate button and reads back the command text, so each test sets
 * its inputs before calling generate. The expected strings fix the flag order: chain, protocol,
 * port, address, then -j ACCEPT.
 */
package com.veltaro.padmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class iptablesRuleGeneratorActivityTest {
	iptablesRuleGeneratorActivity generator;

	@Before
	public void launch() {
		generator = Robolectric.buildActivity(iptablesRuleGeneratorActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void select(int spinner, int position) {
		((Spinner) generator.findViewById(spinner)).setSelection(position);
		// Idling the main looper runs any selection callback queued by setSelection before the
		// next step reads or changes other fields.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void type(int field, String text) {
		((EditText) generator.findViewById(field)).setText(text);
	}

	String generate() {
		generator.findViewById(R.id.buttonGenerate).performClick();
		return ((TextView) generator.findViewById(R.id.textViewCommandLine)).getText().toString();
	}

	@Test
	public void defaultCommand() {
		// With no input touched, the generator gives the OUTPUT chain with no match flags.
		assertEquals("iptables -A OUTPUT -j ACCEPT", generate());
	}

	@Test
	public void inputTcpPortAndSourceNetwork() {
		select(R.id.spinnerTrafficDirection, 0);
		select(R.id.spinnerProtocol, 1);
		((CheckBox) generator.findViewById(R.id.checkBoxPort)).setChecked(false);
		type(R.id.editTextPort, "22");
		((CheckBox) generator.findViewById(R.id.checkBoxIPaddress)).setChecked(false);
		type(R.id.editTextIPFirstOctet, "10");
		type(R.id.editTextIPSecondOctet, "1");
		type(R.id.editTextIPThirdOctet, "2");
		((SeekBar) generator.findViewById(R.id.seekBarMask)).setProgress(16);
		// Unchecking each box enables its typed value. Seek bar progress 16 comes out as /24, and
		// the untyped fourth octet shows as 0.
		assertEquals("iptables -A INPUT -p tcp --dport 22 -s 10.1.2.0/24 -j ACCEPT", generate());
	}

	@Test
	public void directionChangeRewritesPortAndAddressFlags() {
		((CheckBox) generator.findViewById(R.id.checkBoxPort)).setChecked(false);
		type(R.id.editTextPort, "53");
		((CheckBox) generator.findViewById(R.id.checkBoxIPaddress)).setChecked(false);
		select(R.id.spinnerTrafficDirection, 0);
		assertEquals("iptables -A INPUT --dport 53 -s 192.168.0.0 -j ACCEPT", generate());
	}

	@Test
	public void portAboveRangeIsCutAndDroppedWithItsBox() {
		CheckBox anyPort = (CheckBox) generator.findViewById(R.id.checkBoxPort);
		anyPort.setChecked(false);
		// The field itself clamps 70000 to 65535 while typing, before generate runs.
		type(R.id.editTextPort, "70000");
		assertEquals("65535", ((EditText) generator.findViewById(R.id.editTextPort)).getText().toString());
		assertEquals("iptables -A OUTPUT --sport 65535 -j ACCEPT", generate());
		// Re-checking the box removes the port from the command even though the field still holds
		// 65535.
		anyPort.setChecked(true);
		assertEquals("iptables -A OUTPUT -j ACCEPT", generate());
	}

	@Test
	public void shareSendsTheGeneratedCommand() {
		String command = generate();
		generator.findViewById(R.id.buttonShare).performClick();
		// Sharing starts a chooser that wraps an ACTION_SEND intent carrying the command generated
		// just before.
		Intent chooser = shadowOf(generator).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(command, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void infoShowsThePopup() {
		generator.findViewById(R.id.buttonInfo).performClick();
		// The popup is found through the application shadow, not the activity; its example view
		// stays hidden.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View content = popup.getContentView();
		assertEquals("Info:", ((TextView) content.findViewById(R.id.titleTextView)).getText().toString());
		assertTrue(((TextView) content.findViewById(R.id.popupTextView)).getText().toString().contains("iptables -L -v"));
		assertEquals(View.GONE, content.findViewById(R.id.exampleTextView).getVisibility());
	}
}
