/*
 * Native function seeInvitations. Called with no arguments, it logs and calls the game home's
 * seeInvitations, returning null to AIR.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class SeeInvitationsFunction implements FREFunction {
    
    public static final String KEY = "seeInvitations";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        
        try {
            GoogleGameAPIContext ggContext = (GoogleGameAPIContext) context;
            // Extra arguments are rejected with an error log. Exceptions from the game home are
            // printed rather than passed to AIR.
            if(args.length == 0) {
                Log.i(GoogleGameAPIContext.TAG, KEY);
                ggContext.getGameHome().seeInvitations();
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
