/*
 * Native function initAd. It reads an ad unit id and two position strings and passes all three
 * unchanged to the game home's initAd, returning null to AIR.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class InitAdFunction implements FREFunction {

    public static final String KEY = "initAd";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        
        try {
            GoogleGameAPIContext ggContext = (GoogleGameAPIContext) context;
            // The position strings are not checked here; any meaning is given to them inside the
            // game home. Any other argument count is logged and ignored.
            if(args.length == 3) {
                String unitId = args[0].getAsString();
                String pos1 = args[1].getAsString();
                String pos2 = args[2].getAsString();
                Log.i(GoogleGameAPIContext.TAG, KEY + ", unitId: " + unitId + ", pos1: " + pos1 + ", pos2: " + pos2);
                ggContext.getGameHome().initAd(unitId, pos1, pos2);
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
