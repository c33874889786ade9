/*
 * Native function registered as invitePlayers, plural unlike the class name. It reads minimum and
 * maximum player counts and an automatch flag, then forwards them to the game home's
 * invitePlayers.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class InvitePlayerFunction implements FREFunction {

    public static final String KEY = "invitePlayers";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            GoogleGameAPIContext ggContext = (GoogleGameAPIContext) context;
            // The counts are passed on without checking that min is at most max. With the wrong
            // argument count nothing is forwarded, and null is returned just as on success.
            if(args.length == 3) {
                int minPlayers = args[0].getAsInt();
                int maxPlayers = args[1].getAsInt();
                boolean allowAutomatch = args[2].getAsBool();
                Log.i(GoogleGameAPIContext.TAG, KEY + ", minPlayers: " + minPlayers + ", maxPlayers: " + maxPlayers + ", allowAutomatch: " + allowAutomatch);
                ggContext.getGameHome().invitePlayers(minPlayers, maxPlayers, allowAutomatch);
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
