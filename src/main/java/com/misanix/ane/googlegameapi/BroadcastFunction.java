/*
 * Bridges the broadcast call from AIR. It takes a reliability flag and a message string, passes
 * them to the context's game home, and returns the boolean it reports, wrapped as an FREObject.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class BroadcastFunction implements FREFunction {

    public static final String KEY = "broadcast";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        // Stays false when the argument count is wrong or the call throws, so the caller then sees
        // false rather than an error.
        boolean result = false;

        try {
            GoogleGameAPIContext ggContext = (GoogleGameAPIContext) context;
            if(args.length == 2) {
                boolean reliable = args[0].getAsBool();
                String msg = args[1].getAsString();
                result = ggContext.getGameHome().broadcast(reliable, msg);
                Log.i(GoogleGameAPIContext.TAG, KEY + ", reliable: " + reliable + ", msg: " + msg + " : " + result);
            }
            else {
                Log.e(GoogleGameAPIContext.TAG, KEY + ": invalid argments");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        FREObject ret = null;
        // Wrapping has its own try, so if building the FREObject fails the method returns null
        // instead of the computed result.
        try {
            ret = FREObject.newObject(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    
        return ret;
    }
    
}
