/*
 * Native function incrementAchievement. It reads an achievement id and a step count, logs them,
 * and asks the game home to increment that achievement; AIR receives null.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class IncrementAchievementFunction implements FREFunction {

    public static final String KEY = "incrementAchievement";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            GoogleGameAPIContext ggContext = (GoogleGameAPIContext) context;
            // Exactly two arguments are required. If reading either one throws, the exception is
            // printed and no increment is requested.
            if(args.length == 2) {
                String achievementId = args[0].getAsString();
                int numSteps = args[1].getAsInt();
                Log.i(GoogleGameAPIContext.TAG, KEY + ", achievementId: " + achievementId + ", numSteps: " + numSteps);
                ggContext.getGameHome().incrementAchievement(achievementId, numSteps);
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
