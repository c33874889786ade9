/*
 * Forwards the showLeaderboards call from the runtime extension to the context's game home, but
 * only when it is called with no arguments; it returns null in every case.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ShowLeaderboardsFunction implements FREFunction {

	public static final String KEY = "showLeaderboards";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// Any exception, including a failed cast of the context, is printed and swallowed.
		try {
			GoogleGameAPIContext c = (GoogleGameAPIContext) context;

			if (args.length == 0) {
				Log.i("googlegameapi", "showLeaderboards");

				c.getGameHome().showLeaderboards();
			} else {
				Log.e("googlegameapi", "showLeaderboards: invalid argments");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
