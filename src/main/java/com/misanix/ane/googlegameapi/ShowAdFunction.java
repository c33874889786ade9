/*
 * Native function showAd. It reads one boolean, logs it and passes it to the game home's showAd;
 * null is returned to AIR.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ShowAdFunction implements FREFunction {

    public static final String KEY = "showAd";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        
        try {
            GoogleGameAPIContext ggContext = (GoogleGameAPIContext) context;
            // The flag must be the only argument. Otherwise the call is logged as invalid and the
            // game home is neither created nor called.
            if(args.length == 1) {
                boolean show = args[0].getAsBool();
                Log.i(GoogleGameAPIContext.TAG, KEY + ", show: " + show);
                ggContext.getGameHome().showAd(show);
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
