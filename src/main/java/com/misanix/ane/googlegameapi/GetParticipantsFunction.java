/*
 * Native function getParticipants. It takes no arguments and returns the string the game home
 * builds for the participants, converted to an AIR string object.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GetParticipantsFunction implements FREFunction {
    
    public static final String KEY = "getParticipants";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        // Fallback text sent back when any argument is passed or the lookup throws, so those cases
        // still yield this text unless wrapping fails.
        String ret = "{ }";
        
        try {
            GoogleGameAPIContext ggContext = (GoogleGameAPIContext) context;
            if(args.length == 0) {
                ret = ggContext.getGameHome().getParticipants();
                Log.i(GoogleGameAPIContext.TAG, KEY + ", " + ret);
            }
            else {
                Log.e(GoogleGameAPIContext.TAG, KEY + ": invalid argments");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        FREObject obj = null;
        try {
            obj = FREObject.newObject(ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
    
        return obj;

    }

}
