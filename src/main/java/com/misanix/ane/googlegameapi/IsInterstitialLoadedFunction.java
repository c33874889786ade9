/*
 * Native function isInterstitialLoaded. It returns the game home's interstitial boolean to AIR,
 * and it queries that value only when called without arguments.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class IsInterstitialLoadedFunction implements FREFunction {

    public static final String KEY = "isInterstitialLoaded";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        // Starts false, so an extra argument or a thrown exception reads to the caller as not
        // loaded.
        boolean ret = false;
        
        try {
            GoogleGameAPIContext ggContext = (GoogleGameAPIContext) context;
            if(args.length == 0) {
                ret = ggContext.getGameHome().isInterstitialLoaded();
                Log.i(GoogleGameAPIContext.TAG, KEY + ", " + ret);
            }
            else {
                Log.e(GoogleGameAPIContext.TAG, KEY + ": invalid argments");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        FREObject obj = null;
        // If the boolean cannot be wrapped, the exception is printed and AIR receives null.
        try {
            obj = FREObject.newObject(ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
    
        return obj;
    }

}
