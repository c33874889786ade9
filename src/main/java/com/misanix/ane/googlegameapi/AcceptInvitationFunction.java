/*
 * Native function bound to the AIR name acceptInvitation. It reads one string argument and hands
 * it to the game home object shared through the extension context, and it returns null to the
 * caller.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class AcceptInvitationFunction implements FREFunction {

    public static final String KEY = "acceptInvitation";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            GoogleGameAPIContext ggContext = (GoogleGameAPIContext) context;
            // Any argument count other than one is only logged as an error. Exceptions from
            // reading the argument or from the game home are printed here rather than passed to
            // AIR.
            if(args.length == 1) {
                String invitationId = args[0].getAsString();
                Log.i(GoogleGameAPIContext.TAG, KEY + ", invitationId: " + invitationId);
                ggContext.getGameHome().acceptInvitation(invitationId);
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
