package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the TV store's billing SDK activity, which cannot be had here. It takes the
 * purchase extras (PID, Pname, Pprice, Pdesc, Pchannel) and always answers unpaid
 * (RESULT_CANCELED); it never grants anything.
 */
public class DangBeiPayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
