/*
 * Runs sign-in through the context's game home when it is called with no arguments, and returns
 * the boolean result to the caller wrapped as an FREObject.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class SignInFunction implements FREFunction {

	public static final String KEY = "signIn";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// This stays false when arguments are given or sign-in throws, so the caller then receives
		// false.
		boolean return_value = false;

		try {
			GoogleGameAPIContext c = (GoogleGameAPIContext) context;

			if (args.length == 0) {
				return_value = c.getGameHome().signIn();

				Log.i("googlegameapi", "signIn, " + return_value);
			} else {
				Log.e("googlegameapi", "signIn: invalid argments");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		FREObject fo = null;

		// If wrapping fails, fo stays null and null is returned in place of a boolean.
		try {
			fo = FREObject.newObject(return_value);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return fo;
	}

}
