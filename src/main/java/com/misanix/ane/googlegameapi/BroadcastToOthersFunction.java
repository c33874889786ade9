/*
 * Native function broadcastToOthers. It forwards a single message string to the game home and
 * returns the boolean outcome, wrapped for AIR.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class BroadcastToOthersFunction implements FREFunction {

    public static final String KEY = "broadcastToOthers";
        
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        // False is returned when the call does not have exactly one argument or any step throws.
        boolean result = false;
        
        try {
            GoogleGameAPIContext ggContext = (GoogleGameAPIContext) context;
            if(args.length == 1) {
                String msg = args[0].getAsString();
                result = ggContext.getGameHome().broadcastToOthers(msg);
                Log.i(GoogleGameAPIContext.TAG, KEY + ", msg: " + msg + " : " + result);
            }
            else {
                Log.e(GoogleGameAPIContext.TAG, KEY + ": invalid argments");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        FREObject ret = null;
        // If building the FREObject fails, the exception is printed and null goes back to AIR.
        try {
            ret = FREObject.newObject(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    
        return ret;
    }
    
}
