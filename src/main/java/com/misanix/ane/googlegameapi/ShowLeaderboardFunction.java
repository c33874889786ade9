/*
 * Native function showLeaderboard. It reads one leaderboard id string, logs it and forwards it to
 * the game home's showLeaderboard; AIR receives null.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ShowLeaderboardFunction implements FREFunction {

    public static final String KEY = "showLeaderboard";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            GoogleGameAPIContext ggContext = (GoogleGameAPIContext) context;
            // Only a call with a single argument is forwarded. Exceptions from reading the
            // argument or from the game home are printed and not passed on.
            if(args.length == 1) {
                String leaderboardId = args[0].getAsString();
                Log.i(GoogleGameAPIContext.TAG, KEY + ", leaderboardId: " + leaderboardId);
                ggContext.getGameHome().showLeaderboard(leaderboardId);
            }
            else {
                Log.e(GoogleGameAPIContext.TAG, KEY + ": invalid argments");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    
        return null;
    }
}
