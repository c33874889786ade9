/*
 * Native function loadInterstitial. It takes an ad unit id string and forwards it to the game
 * home's loadInterstitial, returning null.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class LoadInterstitialFunction implements FREFunction {

    public static final String KEY = "loadInterstitial";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        try {
            GoogleGameAPIContext ggContext = (GoogleGameAPIContext) context;
            // No load result comes back from this call; the separate isInterstitialLoaded function
            // exposes the game home's flag.
            if(args.length == 1) {
                String unitId = args[0].getAsString();
                Log.i(GoogleGameAPIContext.TAG, KEY + ", unitId: " + unitId);
                ggContext.getGameHome().loadInterstitial(unitId);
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
