/*
 * Entry point AIR uses for the extension. It logs lifecycle calls and returns a new context for
 * each createContext request.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class GoogleGameAPIExtension implements FREExtension {
    
    private static final String TAG = "googlegameapi";
    
    private GoogleGameAPIContext context;

    @Override
    public FREContext createContext(String arg0) {
        Log.i(TAG, "googlegameapiExtension createContext");
        // The context type argument is ignored, and each call replaces the stored reference.
        context = new GoogleGameAPIContext();
        return context;
    }

    @Override
    public void dispose() {
        Log.i(TAG, "googlegameapiExtension dispose");
    }

    @Override
    public void initialize() {
        Log.i(TAG, "googlegameapiExtension initialize");
    }

}
