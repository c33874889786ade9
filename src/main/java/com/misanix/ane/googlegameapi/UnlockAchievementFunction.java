/*
 * Unlocks one achievement through the context's game home, taking its id from exactly one
 * argument, and returns null in every case.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class UnlockAchievementFunction implements FREFunction {

	public static final String KEY = "unlockAchievement";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			GoogleGameAPIContext c = (GoogleGameAPIContext) context;

			// Any other argument count logs an error and unlocks nothing.
			if (args.length == 1) {
				// get achievementId
				String achievementId = args[0].getAsString();

				Log.i("googlegameapi", "unlockAchievement, achievementId: " + achievementId);

				c.getGameHome().unlockAchievement(achievementId);
			} else {
				Log.e("googlegameapi", "unlockAchievement: invalid argments");
			}
		} catch (Exception e) {
			// A failed cast or a failed string conversion is printed and swallowed.
			e.printStackTrace();
		}

		return null;
	}

}
