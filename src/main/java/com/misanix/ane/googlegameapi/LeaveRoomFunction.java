/*
 * Native function leaveRoom. With no arguments, it logs the call and invokes the game home's
 * leaveRoom, then returns null to AIR.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class LeaveRoomFunction implements FREFunction {

    public static final String KEY = "leaveRoom";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        
        try {
            GoogleGameAPIContext ggContext = (GoogleGameAPIContext) context;
            // Passing any argument only logs an error and skips the call.
            if(args.length == 0) {
                Log.i(GoogleGameAPIContext.TAG, KEY);
                ggContext.getGameHome().leaveRoom();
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
