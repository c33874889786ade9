/*
 * Native function broadcastTo. It reads a reliability flag, a message and a participant id, sends
 * them through the context's game home, and returns its boolean result to AIR.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class BroadcastToFunction implements FREFunction {

    public static final String KEY = "broadcastTo";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        // Defaults to false; only a call with exactly three arguments that completes without
        // throwing replaces it.
        boolean result = false;
        
        try {
            GoogleGameAPIContext ggContext = (GoogleGameAPIContext) context;
            // Argument order is fixed: index 0 is the reliable flag, 1 the message and 2 the
            // participant id. A call with two arguments is rejected and logged, not treated as a
            // plain broadcast.
            if(args.length == 3) {
                boolean reliable = args[0].getAsBool();
                String msg = args[1].getAsString();
                String participantId = args[2].getAsString();
                result = ggContext.getGameHome().broadcastTo(reliable, msg, participantId);
                Log.i(GoogleGameAPIContext.TAG, KEY + ", reliable: " + reliable + ", msg: " + msg + ", participantId: " + participantId + " : " + result);
            }
            else {
                Log.e(GoogleGameAPIContext.TAG, KEY + ": invalid argments");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        FREObject ret = null;
        try {
            ret = FREObject.newObject(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    
        return ret;
    }
    
}
