/*
 * Native function revealAchievement. It reads an achievement id and an immediately flag, logs them
 * and forwards both to the game home; AIR gets null back.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class RevealAchievementFunction implements FREFunction {

    public static final String KEY = "revealAchievement";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            GoogleGameAPIContext ggContext = (GoogleGameAPIContext) context;
            // Arguments must be exactly the id, then the flag. A wrong count is logged and a read
            // failure is printed, and no reveal is requested in either case.
            if(args.length == 2) {
                String achievementId = args[0].getAsString();
                boolean immediately = args[1].getAsBool();
                Log.i(GoogleGameAPIContext.TAG, KEY + ", achievementId: " + achievementId + ", immediately: " + immediately);
                ggContext.getGameHome().revealAchievement(achievementId, immediately);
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
