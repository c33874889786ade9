/*
 * Hosts either a sign-in resolution or one screen on behalf of the game home, and passes the
 * outcome back to it. A caller sets the static act field, and for screen requests the static
 * intent field, before starting this activity; onCreate then picks the action from act. When an
 * action ends, its result goes to OOOHome.home.onActivityResult and the activity closes.
 */
package com.misanix.ane.googlegameapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.example.games.basegameutils.BaseGameUtils;

public class XActivity extends Activity {

	public final static int ACT_SIGNIN = 1;
	public final static int ACT_ROOMWAIT = 2;
	public final static int ACT_SELECT_PLAYERS = 3;
	public final static int ACT_INVITATION_INBOX = 4;

	/**
	 * act and intent are static, so they must be set before launch; any unknown act value,
	 * including the initial 0, makes the activity finish at once without reporting anything.
	 */
	static public int act = 0;
	static public Intent intent = null;

	/**
	 * Set when resolveConnectionFailure showed a message instead of starting a screen, so no result
	 * comes back.
	 */
	private boolean showingMessage = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i("googlegameapi", "XActivity, onCreate");

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		switch (act) {
		case ACT_SIGNIN:
			// Sign-in resolution reads the shared client and the stored connection result from
			// OOOHome, so both must already be set when act is ACT_SIGNIN.
			boolean resolveConnectionResult = BaseGameUtils.resolveConnectionFailure(this, OOOHome.googleApiClient, OOOHome.connectionResult, OOOHome.RC_SIGN_IN, "로그인에 문제가 발생했습니다. 나중에 다시 시도하세요.");
			Log.i("googlegameapi", "XActivity, resolveConnectionFailure: " + resolveConnectionResult);
			showingMessage = !resolveConnectionResult;

			break;
		case ACT_ROOMWAIT:
			startActivityForResult(intent, OOOHome.RC_WAITING_ROOM);

			break;
		case ACT_SELECT_PLAYERS:
			startActivityForResult(intent, OOOHome.RC_SELECT_PLAYERS);

			break;
		case ACT_INVITATION_INBOX:
			startActivityForResult(intent, OOOHome.RC_INVITATION_INBOX);

			break;
		default:
			finish();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// The activity has the focus back once the message is closed: sign-in ends as canceled.
		if (hasFocus && showingMessage) {
			showingMessage = false;
			// Passing RESULT_CANCELED with null data reuses the normal result path, so the home is
			// told about the cancel and the activity finishes.
			onActivityResult(OOOHome.RC_SIGN_IN, RESULT_CANCELED, null);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		OOOHome.home.onActivityResult(requestCode, resultCode, data);

		Log.i("googlegameapi", "XActivity, onActivityResult, finish");

		finish();
	}

}
