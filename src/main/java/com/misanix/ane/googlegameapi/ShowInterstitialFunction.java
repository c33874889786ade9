/*
 * Native function showInterstitial. With no arguments, it calls the game home's showInterstitial
 * and only then logs, returning null.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ShowInterstitialFunction implements FREFunction {

    public static final String KEY = "showInterstitial";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        try {
            GoogleGameAPIContext ggContext = (GoogleGameAPIContext) context;
            // Logging follows the call, so if the game home throws there is no info line, only the
            // printed stack trace.
            if(args.length == 0) {
                ggContext.getGameHome().showInterstitial();
                Log.i(GoogleGameAPIContext.TAG, KEY);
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
