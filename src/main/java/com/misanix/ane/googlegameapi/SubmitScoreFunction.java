/*
 * Submits a score to a leaderboard through the context's game home, taking the leaderboard id and
 * the score from exactly two arguments; it returns null in every case.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class SubmitScoreFunction implements FREFunction {

	public static final String KEY = "submitScore";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			GoogleGameAPIContext c = (GoogleGameAPIContext) context;

			if (args.length == 2) {
				// get leaderboardId
				String leaderboardId = args[0].getAsString();
				// get score
				long score = args[1].getAsInt();

				Log.i("googlegameapi", "submitScore, leaderboardId: " + leaderboardId + ", score: " + score);

				// This line runs only after both arguments convert, so a conversion exception
				// skips the submit and is printed below.
				c.getGameHome().submitScore(leaderboardId, score);
			} else {
				Log.e("googlegameapi", "submitScore: invalid argments");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
