/*
 * Reads the opponent bounds and a bit mask from exactly three arguments and passes them to the
 * context's game home to start a quick game; it returns null.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class StartQuickGameFunction implements FREFunction {

	public static final String KEY = "startQuickGame";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			GoogleGameAPIContext c = (GoogleGameAPIContext) context;

			// With any other argument count, no game is started and only an error is logged.
			if (args.length == 3) {
				// get minOpponents
				int minOpponents = args[0].getAsInt();
				// get maxOpponents
				int maxOpponents = args[1].getAsInt();
				// get exclusiveBitMask
				long exclusiveBitMask = args[2].getAsInt();

				Log.i("googlegameapi", "startQuickGame, minOpponents: " + minOpponents + ", maxOpponents: " + maxOpponents + ", exclusiveBitMask: " + exclusiveBitMask);

				c.getGameHome().startQuickGame(minOpponents, maxOpponents, exclusiveBitMask);
			} else {
				Log.e("googlegameapi", "startQuickGame: invalid argments");
			}
		} catch (Exception e) {
			// Conversion failures on the arguments also end up here, so an argument of the wrong
			// type starts no game.
			e.printStackTrace();
		}

		return null;
	}

}
