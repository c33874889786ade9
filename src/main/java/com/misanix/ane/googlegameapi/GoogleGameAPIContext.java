/*
 * Extension context that AIR calls into. It publishes the table that maps native function names to
 * handler objects, and it owns one lazily created game home that the handlers reach through
 * getGameHome. The handlers shown cast the context they receive to this class, so they depend on
 * being given a context of this type. On disposal, the game home is told to remove its ad, but
 * only if one was ever made.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class GoogleGameAPIContext extends FREContext {
    
    /**
     * Log tag shared by the handlers and the ad listener shown here, so their messages can be
     * filtered under one name.
     */
    public static final String TAG = "googlegameapi";
    
    /**
     * Null until the first getGameHome call; after that it is kept for the life of the context.
     */
    private OOOHome gameHome = null;
    
    @Override
    public void dispose() {
        Log.i(TAG, "googlegameapiContext dispose");
        
        // Reads the field directly instead of calling getGameHome, so disposal does not create a
        // game home just to tear it down when no handler ever asked for one.
        if(gameHome != null) {
            gameHome.removeAd();
        }
    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        // A fresh map is built on each call. Each key is the KEY constant of its handler class, so
        // changing a KEY changes the name AIR must call; for example, InvitePlayerFunction is
        // registered as invitePlayers.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
        functionMap.put(SignInFunction.KEY, new SignInFunction());
        functionMap.put(SignOutFunction.KEY, new SignOutFunction());
        functionMap.put(IsConnectingFunction.KEY, new IsConnectingFunction());
        functionMap.put(IsConnectedFunction.KEY, new IsConnectedFunction());
        
        functionMap.put(StartQuickGameFunction.KEY, new StartQuickGameFunction());
        functionMap.put(LeaveRoomFunction.KEY, new LeaveRoomFunction());
        functionMap.put(InvitePlayerFunction.KEY, new InvitePlayerFunction());
        functionMap.put(SeeInvitationsFunction.KEY, new SeeInvitationsFunction());
        functionMap.put(AcceptInvitationFunction.KEY, new AcceptInvitationFunction());
        functionMap.put(GetParticipantsFunction.KEY, new GetParticipantsFunction());
        functionMap.put(BroadcastFunction.KEY, new BroadcastFunction());
        functionMap.put(BroadcastToFunction.KEY, new BroadcastToFunction());
        functionMap.put(BroadcastToOthersFunction.KEY, new BroadcastToOthersFunction());
        
        functionMap.put(SubmitScoreFunction.KEY, new SubmitScoreFunction());
        functionMap.put(ShowLeaderboardsFunction.KEY, new ShowLeaderboardsFunction());
        functionMap.put(ShowLeaderboardFunction.KEY, new ShowLeaderboardFunction());
        
        functionMap.put(UnlockAchievementFunction.KEY, new UnlockAchievementFunction());
        functionMap.put(IncrementAchievementFunction.KEY, new IncrementAchievementFunction());
        functionMap.put(RevealAchievementFunction.KEY, new RevealAchievementFunction());

        functionMap.put(ShowAchievementsFunction.KEY, new ShowAchievementsFunction());
        
        functionMap.put(InitAdFunction.KEY, new InitAdFunction());
        functionMap.put(ShowAdFunction.KEY, new ShowAdFunction());
        functionMap.put(LoadInterstitialFunction.KEY, new LoadInterstitialFunction());
        functionMap.put(ShowInterstitialFunction.KEY, new ShowInterstitialFunction());
        functionMap.put(IsInterstitialLoadedFunction.KEY, new IsInterstitialLoadedFunction());
        
        return functionMap;
    }
    
    /**
     * Synchronized so that concurrent first calls cannot create two game home instances; every
     * later call returns the same object.
     */
    public synchronized OOOHome getGameHome() {
        if(gameHome == null) {
            gameHome = new OOOHome(this);
        }
        
        return gameHome;
    }
    
}
