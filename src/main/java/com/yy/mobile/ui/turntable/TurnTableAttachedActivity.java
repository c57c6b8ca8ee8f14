/*
 * Creates a TurnTableAccess for the activity's lifetime and keeps the TurnTableDataHolder creation
 * flag true between onCreate and onDestroy.
 */
package com.yy.mobile.ui.turntable;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class TurnTableAttachedActivity extends FragmentActivity {

	private TurnTableAccess turnTableAccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		turnTableAccess = new TurnTableAccess();
		turnTableAccess.init(this);
		TurnTableDataHolder.isCreateTurnTableAttachedActivity = true;
	}

	@Override
	protected void onDestroy() {
		// Releases the access before the activity's own teardown, and the flag is cleared only
		// afterwards.
		turnTableAccess.onDestroy();
		super.onDestroy();
		TurnTableDataHolder.isCreateTurnTableAttachedActivity = false;
	}
}
