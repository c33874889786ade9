/*
 * Native function isConnecting. With no arguments, it returns the game home's isConnecting flag to
 * AIR as a boolean object.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class IsConnectingFunction implements FREFunction {
    
    public static final String KEY = "isConnecting";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        // False is the answer for a bad argument count or a thrown exception, and the AIR side
        // cannot tell it apart from a real false.
        boolean result = false;
        
        try {
            GoogleGameAPIContext ggContext = (GoogleGameAPIContext) context;
            if(args.length == 0) {
                result = ggContext.getGameHome().isConnecting();
                Log.i(GoogleGameAPIContext.TAG, KEY + ", " + result);
            }
            else {
                Log.e(GoogleGameAPIContext.TAG, KEY + ": invalid argments");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        FREObject ret = null;
        // Built in a separate try so that an exception while wrapping leaves the method returning
        // null.
        try {
            ret = FREObject.newObject(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    
        return ret;
        
    }

}
