/*
 * Signs out through the context's game home when it is called with no arguments, and returns null
 * whether or not the call succeeds.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class SignOutFunction implements FREFunction {

	public static final String KEY = "signOut";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			GoogleGameAPIContext c = (GoogleGameAPIContext) context;

			if (args.length == 0) {
				c.getGameHome().signOut();

				Log.i("googlegameapi", "signOut");
			} else {
				// With any other argument count, the call is only logged and no sign-out happens.
				Log.e("googlegameapi", "signOut: invalid argments");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
