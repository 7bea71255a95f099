/*
 * Shows the hardware menu, whose one wired button starts rj45Activity; onDestroy only passes
 * through to padminActivity.
 */
package com.veltaro.padmin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class hardwareActivity extends padminActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hardware);
		
		final Button rj45Button = (Button) findViewById(R.id.rj45Button);
		// A null transformation turns off any all-caps styling, so the label shows in the case the
		// layout gives it.
		rj45Button.setTransformationMethod(null);
		rj45Button.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	startActivity(new Intent(hardwareActivity.this, rj45Activity.class));
		    }
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
