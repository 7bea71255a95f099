/*
 * Builds an iptables command line from form controls and lets the user share it as plain text.
 * Each spinner, checkbox, text field and the mask seek bar has a listener that rewrites one text
 * fragment field as its control changes, so the fragments hold the latest choices. Pressing
 * Generate joins the fragments in a fixed order into the command view and copies the result into
 * the share body. Share sends that body through the system chooser. The port and address fragments
 * depend on the current traffic direction string, which the direction listener also uses to swap
 * flags in fragments already built.
 */
package com.veltaro.padmin;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Screen controller whose state is view references plus fragment strings, all filled in by
 * listeners registered in onCreate.
 */
public class iptablesRuleGeneratorActivity extends padminActivity {
    Spinner spinnerChainAction, spinnerTrafficDirection, spinnerProtocol, spinnerAction;
    /**
     * Last selected spinner positions. Each listener reads the position back from its spinner
     * rather than from the callback argument, and that position picks the fragment text.
     */
    int spinnerChainActionSelected, spinnerTrafficDirectionSelected, spinnerProtocolSelected, spinnerActionSelected;
    TextView textViewPort, textViewAddress, textViewMask, textViewCommandLine, seekBarText;
    EditText editTextPort, editTextFirstIPOctet, editTextSecondIPOctet, editTextThirdIPOctet, editTextFourthIPOctet;
    CheckBox checkBoxPort, checkBoxIPaddress;
    SeekBar seekBarMask;
    Button buttonGenerate, buttonShare, buttonInfo;
    /**
     * Network prefix length for the address match, set to seek bar progress plus 8. A value of 32
     * means a single host, so no "/32" suffix is written into the fragment.
     */
    int networkBit = 32;
    /**
     * Command fragments joined by Generate. chainActionText ends with a space and the others start
     * with one, so joining them needs no separators, and an empty fragment drops that option from
     * the command. shareBody stays empty until Generate runs.
     */
    String actionText, chainActionText, trafficDirectionText, portText, ipaddressText, protocolText, shareBody = "", shareSubject = "IPtables Generator";
    /**
     * Last parsed port. Because it is a field, a nested watcher call caused by a clamping setText
     * updates the value that the outer call then uses.
     */
    int currentPort;

    /**
     * Sends shareBody with a fixed subject through an ACTION_SEND chooser. Whatever Generate
     * produced last is shared, or an empty body if Generate was never pressed.
     */
    private void shareIt() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, because the lookups search this
        // content view.
        setContentView(R.layout.iptables_rule_generator);

        spinnerChainAction = (Spinner) findViewById(R.id.spinnerChainAction);
        spinnerTrafficDirection = (Spinner) findViewById(R.id.spinnerTrafficDirection);
        spinnerProtocol = (Spinner) findViewById(R.id.spinnerProtocol);
        spinnerAction = (Spinner) findViewById(R.id.spinnerAction);

        textViewPort = (TextView) findViewById(R.id.textViewPort);
        editTextPort = (EditText) findViewById(R.id.editTextPort);

        textViewAddress = (TextView) findViewById(R.id.textViewIPaddreess);
        editTextFirstIPOctet = (EditText) findViewById(R.id.editTextIPFirstOctet);
        editTextSecondIPOctet = (EditText) findViewById(R.id.editTextIPSecondOctet);
        editTextThirdIPOctet = (EditText) findViewById(R.id.editTextIPThirdOctet);
        editTextFourthIPOctet = (EditText) findViewById(R.id.editTextIPFourthOctet);

        textViewMask = (TextView) findViewById(R.id.textViewMask);
        seekBarMask = (SeekBar) findViewById(R.id.seekBarMask);
        seekBarText = (TextView) findViewById(R.id.seekBarText);

        textViewCommandLine = (TextView) findViewById(R.id.textViewCommandLine);

        buttonGenerate = (Button) findViewById(R.id.buttonGenerate);
        buttonShare = (Button) findViewById(R.id.buttonShare);
        buttonInfo = (Button) findViewById(R.id.buttonInfo);

        // The info popup is rebuilt on every click from the soft_popup layout and filled with a
        // fixed cheat sheet of iptables commands.
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflate the soft_popup layout
                LayoutInflater inflater = (LayoutInflater) iptablesRuleGeneratorActivity.this.getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent because the view becomes a PopupWindow's content rather
                // than part of the activity's hierarchy.
                View layout = inflater.inflate(R.layout.soft_popup, null);

                // Creating the PopupWindow
                final PopupWindow popup_window = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Being focusable and outside-touchable, with a background drawable set, lets a
                // tap outside or Back dismiss the popup, so no explicit dismiss call is needed.
                popup_window.setFocusable(true);
                popup_window.setOutsideTouchable(true);
                // Clear the default translucent background
                popup_window.setBackgroundDrawable(new BitmapDrawable());

                // Displaying the popup at the specified location, + offsets.
                popup_window.showAtLocation(layout, Gravity.CENTER, 0, 0);

                // Fill in the info text and hide the example section
                final TextView soft_popup_text_view = (TextView) popup_window.getContentView().findViewById(R.id.popupTextView);
                final TextView soft_popup_title_text_view = (TextView) popup_window.getContentView().findViewById(R.id.titleTextView);
                final TextView soft_popup_example_title_text_view = (TextView) popup_window.getContentView().findViewById(R.id.exampleTitleTextView);
                final TextView soft_popup_example_text_view = (TextView) popup_window.getContentView().findViewById(R.id.exampleTextView);
                soft_popup_title_text_view.setText("Info:");
                soft_popup_text_view.setText(
                        "   View rules: \n" +
                                "iptables -L -v \n\n" +
                                "   View policy: \n" +
                                "iptables -L | grep policy \n\n" +
                                "   Clear all rules: \n" +
                                "iptables -F \n\n" +
                                "   Accept all connections by default: \n" +
                                "iptables --policy INPUT ACCEPT \n" +
                                "iptables --policy OUTPUT ACCEPT \n" +
                                "iptables --policy FORWARD ACCEPT \n\n" +
                                "   Deny all connections by default: \n" +
                                "iptables --policy INPUT DROP \n" +
                                "iptables --policy OUTPUT DROP \n" +
                                "iptables --policy FORWARD DROP \n\n" +
                                "   Save configuration: \n" +
                                "/sbin/iptables-save OR \n" +
                                "/sbin/service iptables save OR \n" +
                                "/etc/init.d/iptables save"
                );
                // The shared popup layout has an example section that this screen does not fill,
                // so it is hidden.
                soft_popup_example_title_text_view.setVisibility(View.GONE);
                soft_popup_example_text_view.setVisibility(View.GONE);
            }
        });

        // Spinner Operation
        ArrayAdapter<?> adapterChainAction = ArrayAdapter.createFromResource(getApplicationContext(), R.array.iptablesChainAction, R.layout.spinner_item);
        adapterChainAction.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerChainAction.setAdapter(adapterChainAction);
        spinnerChainAction.setSelection(0);
        spinnerChainAction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinnerChainActionSelected = spinnerChainAction.getSelectedItemPosition();
                // Position 0 gives "-A " (append rule) and position 1 gives "-D " (delete matching
                // rule). The trailing space separates the flag from the chain name that follows it
                // in the command.
                if (spinnerChainActionSelected == 0) {
                    chainActionText = "-A ";
                } else if (spinnerChainActionSelected == 1) {
                    chainActionText = "-D ";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter<?> adapterTrafficDirection = ArrayAdapter.createFromResource(getApplicationContext(), R.array.iptablesTrafficDirection, R.layout.spinner_item);
        adapterTrafficDirection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTrafficDirection.setAdapter(adapterTrafficDirection);
        // Preselects position 1 (OUTPUT). The labels set next match what the listener shows for
        // OUTPUT, so the screen reads correctly before the first selection callback.
        spinnerTrafficDirection.setSelection(1);
        textViewPort.setText("Source port");
        textViewAddress.setText("Source address");
        spinnerTrafficDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinnerTrafficDirectionSelected = spinnerTrafficDirection.getSelectedItemPosition();
                // Position 0 is INPUT and position 1 is OUTPUT. trafficDirectionText is compared
                // by these exact strings in the port and address watchers, so the spellings must
                // stay in step. A port or address already entered takes the new direction's flag.
                if (spinnerTrafficDirectionSelected == 0) {
                    textViewPort.setText("Destination port:");
                    textViewAddress.setText("Source address:");
                    trafficDirectionText = "INPUT";
                    portText = portText.replace(" --sport ", " --dport ");
                    ipaddressText = ipaddressText.replace(" -d ", " -s ");
                } else if (spinnerTrafficDirectionSelected == 1) {
                    textViewPort.setText("Source port:");
                    textViewAddress.setText("Destination address:");
                    trafficDirectionText = "OUTPUT";
                    portText = portText.replace(" --dport ", " --sport ");
                    ipaddressText = ipaddressText.replace(" -s ", " -d ");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // An empty protocol fragment means no -p option, the same as spinner position 0.
        protocolText = "";
        ArrayAdapter<?> adapterProtocol = ArrayAdapter.createFromResource(getApplicationContext(), R.array.iptablesProtocol, R.layout.spinner_item);
        adapterProtocol.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerProtocol.setAdapter(adapterProtocol);
        spinnerProtocol.setSelection(0);
        spinnerProtocol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinnerProtocolSelected = spinnerProtocol.getSelectedItemPosition();
                // Positions 1 to 3 map to tcp, udp and icmp. Any other position leaves the
                // previous protocolText in place.
                if (spinnerProtocolSelected == 0) {
                    protocolText = "";
                } else if (spinnerProtocolSelected == 1) {
                    protocolText = " -p tcp";
                } else if (spinnerProtocolSelected == 2) {
                    protocolText = " -p udp";
                } else if (spinnerProtocolSelected == 3) {
                    protocolText = " -p icmp";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter<?> adapterAction = ArrayAdapter.createFromResource(getApplicationContext(), R.array.iptablesRuleAction, R.layout.spinner_item);
        adapterAction.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAction.setAdapter(adapterAction);
        spinnerAction.setSelection(0);
        spinnerAction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinnerActionSelected = spinnerAction.getSelectedItemPosition();
                // Example: position 2 gives " -j REJECT", which Generate places last in the
                // command.
                if (spinnerActionSelected == 0) {
                    actionText = " -j ACCEPT";
                } else if (spinnerActionSelected == 1) {
                    actionText = " -j DROP";
                } else if (spinnerActionSelected == 2) {
                    actionText = " -j REJECT";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

//        Port configuration
        portText = "";
        // The port field starts hidden and portText starts empty, so no port match is built until
        // the box is unchecked and a port is typed.
        editTextPort.setVisibility(View.GONE);
        checkBoxPort = (CheckBox) findViewById(R.id.checkBoxPort);
        checkBoxPort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // A checked box hides the port field and drops the port match. Unchecking it shows
                // the field and moves focus there for typing.
                if (checked) {
                    editTextPort.setVisibility(View.GONE);
                    // Clearing portText removes the port match from the next Generate, even though
                    // the field keeps its last number.
                    portText = "";
                } else if (!checked) {
                    editTextPort.setVisibility(View.VISIBLE);
                    editTextPort.requestFocus();
                }
            }
        });
        editTextPort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting all on tap lets a new port replace the old one instead of being added
                // to it.
                editTextPort.selectAll();
            }
        });
        // Port watcher: onTextChanged keeps the field from staying empty, and afterTextChanged
        // parses, clamps and rebuilds portText for the current direction.
        editTextPort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field is refilled with "0" so that afterTextChanged parses digits.
                // Port 0 means no port match.
                if (editTextPort.length() == 0) {
                    editTextPort.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing 70000 parses 70000. The clamping setText re-enters this watcher,
                // which parses 65535 into currentPort, so the outer call then also builds "
                // --dport 65535" for INPUT.
                currentPort = Integer.parseInt(editTextPort.getText().toString());
                if (currentPort > 65535) {
                    editTextPort.setText("65535");
                } else if (editTextPort.length() == 0) {
                    editTextPort.setText("0");
                }

                // Port 0 yields no fragment. INPUT matches the destination port and OUTPUT the
                // source port, the same pairing the direction listener uses when it swaps flags.
                if (trafficDirectionText.equals("INPUT") && currentPort != 0) {
                    portText = " --dport " + Integer.toString(currentPort);
                } else if (trafficDirectionText.equals("OUTPUT") && currentPort != 0) {
                    portText = " --sport " + Integer.toString(currentPort);
                } else {
                    portText = "";
                }
            }
        });

//        IP address configuration
        ipaddressText = "";
        // The address fields, mask label and seek bar start hidden with ipaddressText empty, so no
        // address match is added until the address box is unchecked.
        editTextFirstIPOctet.setVisibility(View.GONE);
        editTextSecondIPOctet.setVisibility(View.GONE);
        editTextThirdIPOctet.setVisibility(View.GONE);
        editTextFourthIPOctet.setVisibility(View.GONE);
        textViewMask.setVisibility(View.GONE);
        seekBarText.setVisibility(View.GONE);
        seekBarMask.setVisibility(View.GONE);

        checkBoxIPaddress = (CheckBox) findViewById(R.id.checkBoxIPaddress);
        checkBoxIPaddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    editTextFirstIPOctet.setVisibility(View.GONE);
                    editTextSecondIPOctet.setVisibility(View.GONE);
                    editTextThirdIPOctet.setVisibility(View.GONE);
                    editTextFourthIPOctet.setVisibility(View.GONE);
                    textViewMask.setVisibility(View.GONE);
                    seekBarText.setVisibility(View.GONE);
                    seekBarMask.setVisibility(View.GONE);
                    // As with the port, clearing the fragment drops the address from Generate
                    // while the fields keep their values.
                    ipaddressText = "";
                } else if (!checked) {
                    editTextFirstIPOctet.setVisibility(View.VISIBLE);
                    editTextSecondIPOctet.setVisibility(View.VISIBLE);
                    editTextThirdIPOctet.setVisibility(View.VISIBLE);
                    editTextFourthIPOctet.setVisibility(View.VISIBLE);
                    textViewMask.setVisibility(View.VISIBLE);
                    seekBarText.setVisibility(View.VISIBLE);
                    seekBarMask.setVisibility(View.VISIBLE);
                    // Each setText below fires that octet's watcher, which rebuilds ipaddressText
                    // from all four fields and the direction. This literal is therefore replaced
                    // as soon as the first watcher runs.
                    ipaddressText = "192.168.0.0/32";
                    editTextFirstIPOctet.setText("192");
                    editTextSecondIPOctet.setText("168");
                    editTextThirdIPOctet.setText("0");
                    editTextFourthIPOctet.setText("0");
                    // Progress 24 gives networkBit 32, a single host, so the fragment carries no
                    // prefix suffix.
                    seekBarMask.setProgress(24);
                }
            }
        });

        editTextFourthIPOctet.requestFocus();
        // First octet watcher. Like the three after it, it keeps the field non-empty, clamps the
        // value to 255, and refreshes both the summary text and ipaddressText on every change.
        editTextFirstIPOctet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editTextFirstIPOctet.length() == 0) {
                    // An emptied first octet is refilled with "192", while the other octets use
                    // "0". Focus is cleared and requested again so that it returns to this field
                    // after the reset.
                    editTextFirstIPOctet.setText("192");
                    editTextFirstIPOctet.clearFocus();
                    editTextFirstIPOctet.requestFocus();
                } else if (editTextFirstIPOctet.length() == 3) {
                    editTextSecondIPOctet.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Values above 255 are clamped. That setText re-enters this watcher, which
                // rebuilds the summary and fragment from the clamped value.
                if (Integer.parseInt(editTextFirstIPOctet.getText().toString()) > 255) {
                    editTextFirstIPOctet.setText("255");
                } else if (editTextFirstIPOctet.length() == 0) {
                    editTextFirstIPOctet.setText("192");
                }
                // The summary under the seek bar always shows the prefix, including "/ 32", while
                // the fragment built below omits /32.
                seekBarText.setText(editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                        editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText() + " / " + networkBit);

                if (networkBit == 32 && trafficDirectionText.equals("INPUT")) {
                    ipaddressText = " -s " + editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                            editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText();
                } else if (networkBit != 32 && trafficDirectionText.equals("INPUT")) {
                    ipaddressText = " -s " + editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                            editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText() +
                            "/" + networkBit;
                } else if (networkBit == 32 && trafficDirectionText.equals("OUTPUT")) {
                    ipaddressText = " -d " + editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                            editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText();
                } else if (networkBit != 32 && trafficDirectionText.equals("OUTPUT")) {
                    ipaddressText = " -d " + editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                            editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText() +
                            "/" + networkBit;
                }
            }
        });
        // Same rules as the first octet. An emptied field resets to "0", and three digits move
        // focus to the third octet.
        editTextSecondIPOctet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editTextSecondIPOctet.length() == 0) {
                    editTextSecondIPOctet.setText("0");
                    editTextSecondIPOctet.clearFocus();
                    editTextSecondIPOctet.requestFocus();
                } else if (editTextSecondIPOctet.length() == 3) {
                    editTextThirdIPOctet.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Integer.parseInt(editTextSecondIPOctet.getText().toString()) > 255) {
                    editTextSecondIPOctet.setText("255");
                } else if (editTextSecondIPOctet.length() == 0) {
                    editTextSecondIPOctet.setText("168");
                }
                seekBarText.setText(editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                        editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText() + " / " + networkBit);

                if (networkBit == 32 && trafficDirectionText.equals("INPUT")) {
                    ipaddressText = " -s " + editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                            editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText();
                } else if (networkBit != 32 && trafficDirectionText.equals("INPUT")) {
                    ipaddressText = " -s " + editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                            editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText() +
                            "/" + networkBit;
                } else if (networkBit == 32 && trafficDirectionText.equals("OUTPUT")) {
                    ipaddressText = " -d " + editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                            editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText();
                } else if (networkBit != 32 && trafficDirectionText.equals("OUTPUT")) {
                    ipaddressText = " -d " + editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                            editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText() +
                            "/" + networkBit;
                }
            }
        });
        // Same rules again for the third octet. An emptied field resets to "0", and three digits
        // move focus to the fourth octet.
        editTextThirdIPOctet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editTextThirdIPOctet.length() == 0) {
                    editTextThirdIPOctet.setText("0");
                    editTextThirdIPOctet.clearFocus();
                    editTextThirdIPOctet.requestFocus();
                } else if (editTextThirdIPOctet.length() == 3) {
                    editTextFourthIPOctet.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Integer.parseInt(editTextThirdIPOctet.getText().toString()) > 255) {
                    editTextThirdIPOctet.setText("255");
                } else if (editTextThirdIPOctet.length() == 0) {
                    editTextThirdIPOctet.setText("0");
                }
                seekBarText.setText(editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                        editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText() + " / " + networkBit);

                if (networkBit == 32 && trafficDirectionText.equals("INPUT")) {
                    ipaddressText = " -s " + editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                            editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText();
                } else if (networkBit != 32 && trafficDirectionText.equals("INPUT")) {
                    ipaddressText = " -s " + editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                            editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText() +
                            "/" + networkBit;
                } else if (networkBit == 32 && trafficDirectionText.equals("OUTPUT")) {
                    ipaddressText = " -d " + editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                            editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText();
                } else if (networkBit != 32 && trafficDirectionText.equals("OUTPUT")) {
                    ipaddressText = " -d " + editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                            editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText() +
                            "/" + networkBit;
                }
            }
        });
        // The fourth octet has no auto-advance because it is the last field. Emptying and clamping
        // work as for the others.
        editTextFourthIPOctet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editTextFourthIPOctet.length() == 0) {
                    editTextFourthIPOctet.setText("0");
                    editTextFourthIPOctet.clearFocus();
                    editTextFourthIPOctet.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Integer.parseInt(editTextFourthIPOctet.getText().toString()) > 255) {
                    editTextFourthIPOctet.setText("255");
                } else if (editTextFourthIPOctet.length() == 0) {
                    editTextFourthIPOctet.setText("0");
                }
                seekBarText.setText(editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                        editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText() + " / " + networkBit);

                if (networkBit == 32 && trafficDirectionText.equals("INPUT")) {
                    ipaddressText = " -s " + editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                            editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText();
                } else if (networkBit != 32 && trafficDirectionText.equals("INPUT")) {
                    ipaddressText = " -s " + editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                            editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText() +
                            "/" + networkBit;
                } else if (networkBit == 32 && trafficDirectionText.equals("OUTPUT")) {
                    ipaddressText = " -d " + editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                            editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText();
                } else if (networkBit != 32 && trafficDirectionText.equals("OUTPUT")) {
                    ipaddressText = " -d " + editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                            editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText() +
                            "/" + networkBit;
                }
            }
        });

        // Initial summary, written once the four watchers are attached, using the starting
        // networkBit of 32.
        seekBarText.setText(editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText() + " / " + networkBit);
        // This is set before the seek bar listener is attached, so networkBit keeps its
        // initializer of 32, which already equals 24 plus 8.
        seekBarMask.setProgress(24);
        seekBarMask.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBarMask) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBarMask, int progress, boolean fromUser) {
                // The mask starts at /8
                networkBit = progress + 8;
                seekBarText.setText(editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                        editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText() + " / " + Integer.toString(networkBit));

                if (networkBit == 32 && trafficDirectionText.equals("INPUT")) {
                    ipaddressText = " -s " + editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                            editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText();
                } else if (networkBit != 32 && trafficDirectionText.equals("INPUT")) {
                    ipaddressText = " -s " + editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                            editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText() +
                            "/" + networkBit;
                } else if (networkBit == 32 && trafficDirectionText.equals("OUTPUT")) {
                    ipaddressText = " -d " + editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                            editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText();
                } else if (networkBit != 32 && trafficDirectionText.equals("OUTPUT")) {
                    ipaddressText = " -d " + editTextFirstIPOctet.getText() + "." + editTextSecondIPOctet.getText() + "." +
                            editTextThirdIPOctet.getText() + "." + editTextFourthIPOctet.getText() +
                            "/" + networkBit;
                }
            }
        });

        // Removing the transformation method shows the button label exactly as written in the
        // layout.
        buttonGenerate.setTransformationMethod(null);
        buttonGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textViewCommandLine.setText("iptables " + chainActionText + trafficDirectionText + protocolText + portText
                        + ipaddressText + actionText);
                // Share reads shareBody, so the shared text changes only when Generate runs, not
                // when controls change afterwards.
                shareBody = textViewCommandLine.getText().toString();
            }
        });

        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the last generated command, not the current state of the controls.
                shareIt();
            }
        });
    }
}
