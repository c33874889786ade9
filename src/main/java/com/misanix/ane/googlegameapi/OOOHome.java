/*
 * Connects an Adobe AIR native extension to Google Play Games sign-in, real-time multiplayer
 * rooms, leaderboards and achievements, and to AdMob banner and interstitial ads on Android. Every
 * Games call reads one shared static GoogleApiClient, so signIn must build it before any other
 * call is made. Screens that return a result are opened through XActivity after its static act and
 * intent fields are set. Their results come back through onActivityResult. Play services and ad
 * callbacks are turned into status events, often hand-built JSON text, and sent to the AIR side
 * through the FREContext. The current room and this player's participant id are kept in fields
 * that the room callbacks set and the send methods read, so messaging works only after a room has
 * been created or joined.
 */
package com.misanix.ane.googlegameapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.adobe.fre.FREContext;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.plus.Plus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One instance is the listener for connection, room, room-status, message and invitation
 * callbacks, and every RoomConfig built here points back to it.
 */
public class OOOHome implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, RealTimeMessageReceivedListener, RoomStatusUpdateListener, RoomUpdateListener, OnInvitationReceivedListener
{
	/**
	 * Each constructor call overwrites this with the newest instance, which gives static access to
	 * it; earlier instances are not tracked.
	 */
	public static OOOHome home = null;
	/**
	 * Charset name used to encode outgoing messages and decode incoming ones; if the platform
	 * lacks it, each side falls back to the default charset, so peers read each other correctly
	 * only when both end up using the same encoding.
	 */
	public static final String CHARACTER_SET = "KSC5601";
	// Client used to interact with Google APIs.
	public static GoogleApiClient googleApiClient = null;
	// Request code used to invoke sign in user interactions.
	public static final int RC_SIGN_IN = 9001;
	/**
	 * Request code for the leaderboard and achievement screens; onActivityResult has no case for
	 * it, so their results are ignored.
	 */
	public static final int RC_UNUSED = 5001;
	/**
	 * Failure handed over in a static field before XActivity is started to resolve sign-in;
	 * onActivityResult clears it once the sign-in result arrives.
	 */
	public static ConnectionResult connectionResult = null;
	// Are we currently resolving a connection failure?
	private boolean mResolvingConnectionFailure = false;
	// Has sign in been requested?
	private boolean mSignInClicked = false;
	// Set to true to automatically start the sign in flow.
	private boolean mAutoStartSignInFlow = true;
	/**
	 * Event sink for every status event; the host activity below is taken from it at construction.
	 */
	private FREContext context;
	private Activity activity;
	/**
	 * Set by a successful create, join or room-connected callback and by onConnectedToRoom;
	 * cleared by leaveRoom or a successful onLeftRoom. While it is null, the send methods refuse
	 * to send.
	 */
	private Room room = null;
	/**
	 * This player's participant id in the current room, set in onConnectedToRoom; broadcast
	 * compares against it so it does not send to itself.
	 */
	private String mMyId = null;

	public OOOHome(FREContext context)
	{
		home = this;

		this.context = context;
		this.activity = context.getActivity();
	}

	/**
	 * Builds {@code googleApiClient} if needed and starts the sign in flow.
	 */
	public synchronized boolean signIn()
	{
		// The client is built once and kept in the static field, so later calls, including calls
		// after signOut, reuse it with its listeners bound to the instance that built it.
		if (googleApiClient == null)
		{
			// Create the Google Api Client with access to Plus and Games
			googleApiClient = new GoogleApiClient.Builder(activity.getApplicationContext())
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
					.addApi(Games.API).addScope(Games.SCOPE_GAMES)
					.setViewForPopups(activity.findViewById(android.R.id.content))
					.build();

			if (googleApiClient == null)
			{
				return false;
			}
		}

		// Marks sign-in as requested, so a failure from this connect() starts the resolution path
		// in onConnectionFailed.
		mSignInClicked = true;
		googleApiClient.connect();

		return true;
	}

	/**
	 * Signs out and disconnects {@code googleApiClient} if it exists.
	 */
	public synchronized void signOut()
	{
		if (googleApiClient != null)
		{
			mSignInClicked = false;
			Games.signOut(googleApiClient);
			// The client object stays in googleApiClient, so a later signIn reconnects the same
			// client instead of building a new one.
			googleApiClient.disconnect();
		}
	}

	public boolean isConnecting()
	{
		// Precondition: signIn has already built googleApiClient.
		return googleApiClient.isConnecting();
	}

	public boolean isConnected()
	{
		return googleApiClient.isConnected();
	}

	/**
	 * Asks for random opponents; for example (1, 1, 0) requests exactly one opponent with no
	 * exclusive role mask. The room arrives later through onRoomCreated.
	 */
	public void startQuickGame(int minOpponents, int maxOpponents, long exclusiveBitMask)
	{
		Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minOpponents, maxOpponents, exclusiveBitMask);

		RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
		rtmConfigBuilder.setMessageReceivedListener(this);
		rtmConfigBuilder.setRoomStatusUpdateListener(this);
		rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);

		// The AIR side is told a room is pending before the asynchronous create starts. The screen
		// then stays on until leaveRoom clears the flag.
		context.dispatchStatusEventAsync("onRoomCreationWait", "");
		keepScreenOn();
		Games.RealTimeMultiplayer.create(googleApiClient, rtmConfigBuilder.build());
	}

	public void leaveRoom()
	{
		Log.i("googlegameapi", "leaveRoom, roomId: " + (room == null? "null": room.getRoomId()));
		// The keep-screen-on flag is cleared even when no room is held.
		stopKeepingScreenOn();

		if (room != null)
		{
			Games.RealTimeMultiplayer.leave(googleApiClient, this, room.getRoomId());
			// The room is dropped right after the leave request, so sends fail at once, while
			// onLeftRoom reports the server's outcome later.
			room = null;
		}
	}

	public void invitePlayers(int minPlayers, int maxPlayers, boolean allowAutomatch)
	{
		// The picker intent is placed in XActivity's static fields, which must be set before
		// startActivity. The chosen players come back through onActivityResult with
		// RC_SELECT_PLAYERS.
		Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(googleApiClient, minPlayers, maxPlayers, allowAutomatch);
		XActivity.act = XActivity.ACT_SELECT_PLAYERS;
		XActivity.intent = intent;

		Intent in = new Intent(activity.getApplicationContext(), XActivity.class);
		activity.startActivity(in);
	}

	public void seeInvitations()
	{
		// Uses the same handoff for the invitation inbox. A chosen invitation comes back with
		// RC_INVITATION_INBOX and is only reported as onInvitationReceived, not joined.
		Intent intent = Games.Invitations.getInvitationInboxIntent(googleApiClient);
		XActivity.act = XActivity.ACT_INVITATION_INBOX;
		XActivity.intent = intent;

		Intent in = new Intent(activity.getApplicationContext(), XActivity.class);
		activity.startActivity(in);
	}

	/**
	 * Joins by invitation id; the outcome comes through onJoinedRoom, which does not open the
	 * waiting room.
	 */
	public void acceptInvitation(String invitationId)
	{
		Log.i("googlegameapi", "acceptInvitation, Accepting invitation: " + invitationId);
		RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
		roomConfigBuilder.setInvitationIdToAccept(invitationId)
		.setMessageReceivedListener(this)
		.setRoomStatusUpdateListener(this);

		context.dispatchStatusEventAsync("onRoomCreationWait", "");
		keepScreenOn();
		Games.RealTimeMultiplayer.join(googleApiClient, roomConfigBuilder.build());
	}

	/**
	 * Requires a current room. Two participants give "{ "participants" : [ {...}, {...} ] }", and
	 * none give "{ "participants" : [  ] }". Only displayName goes through JSONObject.quote.
	 */
	public String getParticipants()
	{
		ArrayList<Participant> participants = room.getParticipants();

		String msg = "{ \"participants\" : [ ";
		int count = 0;
		for (Participant p : participants)
		{
			String participant = 	  "{ \"participantId\" : \"" + p.getParticipantId() 
					+ "\", \"displayName\" : " + JSONObject.quote(p.getDisplayName()) 
					+ ", \"iconImageUrl\" : \"" + p.getIconImageUrl() 
					+ "\", \"hiResImageUrl\" : \"" + p.getHiResImageUrl() 
					+ "\", \"isConnectedToRoom\" : " + p.isConnectedToRoom() + " }";

			// count++ == 0 is true only for the first entry, so commas go only between entries.
			if (count++ == 0)
			{
				msg += participant;
			}
			else 
			{
				msg +=   ", " + participant;
			}
		}
		msg += " ] }";

		Log.i("googlegameapi", "getParticipants, " + msg);
		return msg;
	}

	/**
	 * Sends one message to each joined participant other than this player. It returns true
	 * whenever a room exists, whatever the individual sends return.
	 */
	public boolean broadcast(boolean reliable, String msg)
	{
		Log.i("googlegameapi", "broadcast, reliable: " + reliable + ", msg: " + msg);

		if (room != null) 
		{
			byte[] msgbytes;

			try
			{
				// getBytes(name) throws when the charset is unsupported; the catch then falls back
				// to the platform default charset.
				msgbytes = msg.getBytes(CHARACTER_SET);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				msgbytes = msg.getBytes();
			}

			// Send to every other joined participant.
			ArrayList<Participant> participants = room.getParticipants();
			for (Participant p : participants)
			{

				if (!p.getParticipantId().equals(mMyId))
				{
					// Participants that are invited but not yet joined, or that have left, get no
					// message.
					if (p.getStatus() != Participant.STATUS_JOINED)
					{
						Log.i("googlegameapi", "broadcast, not joined state, participantId: " + p.getParticipantId());
						continue;
					}

					if (reliable)
					{
						// The null listener means no delivery callback is requested for the
						// reliable message.
						Games.RealTimeMultiplayer.sendReliableMessage(googleApiClient, null, msgbytes, room.getRoomId(), p.getParticipantId());		
					}
					else
					{
						Games.RealTimeMultiplayer.sendUnreliableMessage(googleApiClient, msgbytes, room.getRoomId(), p.getParticipantId());
					}
				}
			}

			return true;
		}
		else
		{
			Log.e("googlegameapi", "broadcast, room: null");
			return false;
		}
	}

	/**
	 * Sends to a single participant id. It returns false when no room is held or when the send
	 * call returns -1, which is treated as failure.
	 */
	public boolean broadcastTo(boolean reliable, String msg, String participantId)
	{
		Log.i("googlegameapi", "broadcastTo, reliable: " + reliable + ", msg: " + msg + ", participantId: " + participantId);
		boolean success = false;

		if (room == null) 
		{
			Log.e("googlegameapi", "broadcastTo, room: null");
		}
		else
		{
			byte[] msgbytes;

			try
			{
				msgbytes = msg.getBytes(CHARACTER_SET);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				msgbytes = msg.getBytes();
			}

			if (reliable)
			{
				success = (Games.RealTimeMultiplayer.sendReliableMessage(googleApiClient, null, msgbytes, room.getRoomId(), participantId) != -1);
			}
			else
			{
				success = (Games.RealTimeMultiplayer.sendUnreliableMessage(googleApiClient, msgbytes, room.getRoomId(), participantId) != -1);
			}
		}

		return success;
	}

	/**
	 * Uses the room-wide unreliable send, so neither delivery nor order is guaranteed. It returns
	 * false without a room or when the send returns -1.
	 */
	public boolean broadcastToOthers(String msg)
	{
		Log.i("googlegameapi", "broadcastToOthers, msg: " + msg);
		boolean success = false;

		if (room == null) 
		{
			Log.e("googlegameapi", "broadcastToOthers, room: null");
		}
		else
		{
			byte[] msgbytes;

			try
			{
				msgbytes = msg.getBytes(CHARACTER_SET);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				msgbytes = msg.getBytes();
			}

			success = (Games.RealTimeMultiplayer.sendUnreliableMessageToOthers(googleApiClient, msgbytes, room.getRoomId()) != -1);
		}

		return success;
	}

	/***
	 * Score
	 ***/
	public void submitScore(String leaderboardId, long score)
	{
		Log.i("googlegameapi", "submitScore, leaderboardId: " + leaderboardId + ", score: " + score);
		// The submit result is not checked, and no event reports it.
		Games.Leaderboards.submitScore(googleApiClient, leaderboardId, score);
	}

	public void showLeaderboards()
	{
		Log.i("googlegameapi", "showLeaderboards");
		// Launched with RC_UNUSED, so closing the screen produces no event.
		activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(googleApiClient),RC_UNUSED);
	}

	public void showLeaderboard(String leaderboardId)
	{
		Log.i("googlegameapi", "showLeaderboard, leaderboardId: " + leaderboardId);
		activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(googleApiClient, leaderboardId),RC_UNUSED);
	}

	/***
	 * Achievements
	 ***/
	public void unlockAchievement(String achievementId)
	{
		Log.i("googlegameapi", "unlockAchievement, achievementId: " + achievementId);
		Games.Achievements.unlock(googleApiClient, achievementId);
	}

	public void incrementAchievement(String achievementId, int numSteps)
	{
		Log.i("googlegameapi", "incrementAchievement, achievementId: " + achievementId + ", numSteps: " + numSteps);
		Games.Achievements.increment(googleApiClient, achievementId, numSteps);
	}

	public void revealAchievement(String achievementId, boolean immediately)
	{
		Log.i("googlegameapi", "revealAchievement, achievementId: " + achievementId + ", immediately: " + immediately);
		// immediately selects revealImmediate instead of reveal; neither result is checked.
		if (immediately)
		{
			Games.Achievements.revealImmediate(googleApiClient, achievementId);
		}
		else
		{
			Games.Achievements.reveal(googleApiClient, achievementId);
		}
	}

	public void showAchievements()
	{
		Log.i("googlegameapi", "showAchievements");
		activity.startActivityForResult(Games.Achievements.getAchievementsIntent(googleApiClient), RC_UNUSED);
	}

	private RelativeLayout adLayout;
	private AdView adView;
	private InterstitialAd interstitialAd;

	/**
	 * Maps a vertical word (TOP, MIDDLE, anything else means bottom) and a horizontal word (LEFT,
	 * CENTER, anything else means right), ignoring case, to two RelativeLayout rules. For example,
	 * ("top", "center") gives ALIGN_PARENT_TOP plus CENTER_HORIZONTAL, and ("x", "y") falls
	 * through to bottom right.
	 */
	private RelativeLayout.LayoutParams getRelativeParams(String pos1, String pos2)
	{
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        int rel1, rel2;
        if (pos1.compareToIgnoreCase("TOP") == 0)
        {
        	// top
        	if (pos2.compareToIgnoreCase("LEFT") == 0)
        	{
        		// top left
        		rel1 = RelativeLayout.ALIGN_PARENT_TOP;
		        rel2 = RelativeLayout.ALIGN_PARENT_LEFT;
        	}
        	else if (pos2.compareToIgnoreCase("CENTER") == 0)
        	{
		        	// top center
		        rel1 = RelativeLayout.ALIGN_PARENT_TOP;
		        rel2 = RelativeLayout.CENTER_HORIZONTAL;
        	}
        	else
        	{
		        	// top right
		        rel1 = RelativeLayout.ALIGN_PARENT_TOP;
		        rel2 = RelativeLayout.ALIGN_PARENT_RIGHT;
        	}
        }
        else if (pos1.compareToIgnoreCase("MIDDLE") == 0)
        {
        	// vertical center
        	if (pos2.compareToIgnoreCase("LEFT") == 0)
        	{
        		// vertical center left
        		rel1 = RelativeLayout.ALIGN_PARENT_LEFT;
        		// In the MIDDLE branch, rel1 holds the horizontal rule and rel2 holds
        		// CENTER_VERTICAL, the reverse of the other branches.
        		rel2 = RelativeLayout.CENTER_VERTICAL;
        	}
        	else if (pos2.compareToIgnoreCase("CENTER") == 0)
        	{
        		// center
        		rel1 = RelativeLayout.CENTER_HORIZONTAL;
        		rel2 = RelativeLayout.CENTER_VERTICAL;
        	}
        	else
        	{
        		// vertical center right
        		rel1 = RelativeLayout.ALIGN_PARENT_RIGHT;
        		rel2 = RelativeLayout.CENTER_VERTICAL;
        	}
        }
        else
        {
        	// bottom
        	if (pos2.compareToIgnoreCase("LEFT") == 0)
        	{
	        		// bottom left
        		rel1 = RelativeLayout.ALIGN_PARENT_BOTTOM;
        		rel2 = RelativeLayout.ALIGN_PARENT_LEFT;
        	}
        	else if (pos2.compareToIgnoreCase("CENTER") == 0)
        	{
        		// bottom center
        		rel1 = RelativeLayout.ALIGN_PARENT_BOTTOM;
        		rel2 = RelativeLayout.CENTER_HORIZONTAL;
        	}
        	else
        	{
        		// bottom right
        		rel1 = RelativeLayout.ALIGN_PARENT_BOTTOM;
        		rel2 = RelativeLayout.ALIGN_PARENT_RIGHT;
        	}
        }

        // Both rules are added to the same params, so which one is held in rel1 and which in rel2
        // makes no difference.
        params.addRule(rel1);
        params.addRule(rel2);


		return params;
	}
	
	public AdRequest getRequest()
	{
		// Builds a fresh default request, with no extra settings, on each call.
		return new AdRequest.Builder().build();
	}
	
	public void initAd(String unitId, String pos1, String pos2)
	{
		Log.i("googlegameapi", "initAd, unitId: " + unitId + ", pos1: " + pos1 + ", pos2: " + pos2);

		// Create a layout to hold the ad.
		adLayout = new RelativeLayout(activity);
		// The overlay goes into the first child of the content view. MATCH_PARENT makes it span
		// that child, so the position rules apply to the whole area.
		ViewGroup fl = (ViewGroup)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		fl.addView(adLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Create an ad.
        adView = new AdView(activity);
        adView.setAdUnitId(unitId);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new OOOAdListener(context, unitId));

	    // The banner starts hidden. It loads in the background and appears only after
	    // showAd(true).
	    adView.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams = getRelativeParams(pos1, pos2);

        //Finally add it to the layout
        adLayout.addView(adView, layoutParams);
        
        adView.loadAd(getRequest());
	}

	/**
	 * Requires initAd first. Hiding also pauses the AdView, and showing resumes it.
	 */
	public void showAd(boolean show)
	{
		Log.i("googlegameapi", "showAd, show: " + show);

		if (show)
		{
		    adView.setVisibility(View.VISIBLE);
			adView.resume();
		}
		else
		{
		    adView.setVisibility(View.GONE);
			adView.pause();
		}
	}

	public void removeAd()
	{
		// adLayout stays attached after removal; only adView is destroyed and cleared, so showAd
		// needs another initAd before it can be used.
		if (adLayout != null)
		{
			adLayout.removeView(adView);
			adView.destroy();
			adView = null;
		}
	}

	/**
	 * Each call replaces any earlier interstitial with a new one and starts loading it.
	 * isInterstitialLoaded and showInterstitial act on the latest one.
	 */
	public void loadInterstitial(String unitId)
	{
		interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(unitId);

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new OOOAdListener(context, unitId));
	}

	public boolean isInterstitialLoaded()
	{
		// Precondition: loadInterstitial has been called.
		return interstitialAd.isLoaded();
	}

	public void showInterstitial()
	{
		interstitialAd.show();
	}

	//======================================================================
	// RealTimeMultiplayer
	//======================================================================

	public static final int RC_INVITATION_INBOX = 10001;

	/**
	 * These request codes are the keys onActivityResult switches on for the picker, inbox and
	 * waiting-room screens.
	 */
	public static final int RC_SELECT_PLAYERS = 10000;

	public static final int RC_WAITING_ROOM = 10002;

	/**
	 * Called before each create or join, so the screen does not sleep while waiting for the room.
	 */
	private void keepScreenOn()
	{
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	void stopKeepingScreenOn()
	{
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Reports the connection and registers this instance for incoming invitations. An invitation
	 * carried in the connection hint is then sent through onInvitationReceived, the same path as
	 * any other invitation.
	 */
	@Override
	public void onConnected(Bundle connectionHint)
	{
		Log.i("googlegameapi", "onConnected, OK");
		context.dispatchStatusEventAsync("onConnected", "");

		Games.Invitations.registerInvitationListener(googleApiClient, this);

		if (connectionHint != null) 
		{
			Log.i("googlegameapi",  "onConnected, connection hint provided. Checking for invite");
			Invitation inv = connectionHint.getParcelable(Multiplayer.EXTRA_INVITATION);
			if (inv != null) 
			{
				Log.i("googlegameapi", "onConnected, connection hint has a room invite. " + inv.getInvitationId());
				onInvitationReceived(inv);
			}
		}
	}

	@Override
	public void onConnectionSuspended(int cause)
	{
		Log.i("googlegameapi", "onConnectionSuspended, " + cause);
		String result = "";

		// Any cause other than the two below is sent as an empty string.
		switch (cause)
		{
		case GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED:
			result = "CAUSE_SERVICE_DISCONNECTED";
			break;

		case GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST:
			result = "CAUSE_NETWORK_LOST";
			break;
		}

		context.dispatchStatusEventAsync("onConnectionSuspended", result);
	}
	
	/**
	 * There are three outcomes. While a failure is being resolved, the new failure is only
	 * reported. When sign-in was requested or auto-start is still pending, both flags are cleared
	 * so a further failure does not relaunch resolution, and XActivity is started. Otherwise
	 * nothing is sent to AIR.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult)
	{
		String msg = connectionResult.toString();
		Log.i("googlegameapi", "onConnectionFailed, " + msg + ", error code:" + connectionResult.getErrorCode());

		if (mResolvingConnectionFailure) 
		{
			// already resolving
			Log.i("googlegameapi", "onConnectionFailed, ignoring connection failure; already resolving");

			context.dispatchStatusEventAsync("onConnectionFailed", msg);
		}
		else if (mSignInClicked || mAutoStartSignInFlow)
		{
			mAutoStartSignInFlow = false;
			mSignInClicked = false;
			
			// Stored statically because the Intent names only the class, so XActivity has to read
			// the failure from here.
			OOOHome.connectionResult = connectionResult;

			// Let XActivity resolve the connection failure
			Intent in = new Intent(activity.getApplicationContext(), XActivity.class);
			// The mode must be set before startActivity.
			XActivity.act = XActivity.ACT_SIGNIN;
			activity.startActivity(in);
		}

	}
	
	/**
	 * Handles the results of the screens above by request code; any other request code produces no
	 * event.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		Log.i("googlegameapi", "onSinginActivityResult, requestCode: " + requestCode + ", resultCode: " + resultCode);

		switch (requestCode) 
		{
		case RC_SIGN_IN:
			// Both flags are reset before branching, so the next failure is handled from a clean
			// state.
			mSignInClicked = false;
			mResolvingConnectionFailure = false;

			if (resultCode == Activity.RESULT_OK) 
			{
				Log.i("googlegameapi", "onSinginActivityResult, retry connect");
				// On OK, connect is retried; it ends in either onConnected or another
				// onConnectionFailed.
				googleApiClient.connect();
			}
			else 
			{
				String errorCode = "";
				String msg = "로그인에 문제가 발생했습니다. 나중에 다시 시도하세요.";
				Log.i("googlegameapi", "onConnectionFailed, There was an issue with sign in. Please try again later.");
				// The failure is reported with fixed localized text and an empty error code,
				// because no ConnectionResult is read on this path.
				context.dispatchStatusEventAsync("onConnectionFailed", msg + ", error code:" + errorCode);
			}
			// The static handoff is cleared whatever the outcome.
			connectionResult = null;
			break;

		case RC_SELECT_PLAYERS:
			// we got the result from the "select players" UI -- ready to create the room
			if (resultCode != Activity.RESULT_OK)
			{
				// user canceled
				Log.i("googlegameapi", "onActivityResult, select players UI cancelled.");
				context.dispatchStatusEventAsync("onCanceledPlayersInvitation", "");
			}
			else 
			{
				// get the invitee list
				Log.i("googlegameapi", "onActivityResult, Select players UI succeeded.");
				// The resultCode passed on is always RESULT_OK here.
				handleSelectPlayersResult(resultCode, intent);
			}
			break;

		case RC_INVITATION_INBOX:
			// we got the result from the "select invitation" UI (invitation inbox).
			if (resultCode != Activity.RESULT_OK)
			{
				// user canceled
				Log.i("googlegameapi", "onActivityResult, invitation inbox UI cancelled.");
				context.dispatchStatusEventAsync("onCanceledInvitationInbox", "");
			} 
			else 
			{
				// get the selected invitation
				Bundle extras = intent.getExtras();
				Invitation inv = extras.getParcelable(Multiplayer.EXTRA_INVITATION);
				Log.i("googlegameapi", "onActivityResult, Invitation inbox UI succeeded." + inv.getInvitationId());

				// The chosen invitation is reported, not joined; joining it takes a later
				// acceptInvitation call.
				onInvitationReceived(inv);
			}
			break;

		case RC_WAITING_ROOM:
			// we got the result from the "waiting room" UI.
			if (resultCode == Activity.RESULT_OK)
			{
				Log.i("googlegameapi", "onActivityResult, Starting game (waiting room returned OK).");
				context.dispatchStatusEventAsync("onWaitingRoomReturned", "OK");
			}
			else 
			if (resultCode == GamesActivityResultCodes.RESULT_LEFT_ROOM)
			{
				// player indicated that they want to leave the room
				Log.i("googlegameapi", "onActivityResult, player indicated that they want to leave the room.");
				context.dispatchStatusEventAsync("onWaitingRoomReturned", "LEFT_ROOM");
			}
			else 
			if (resultCode == Activity.RESULT_CANCELED) 
			{
				// Dialog was cancelled (user pressed back key, for instance).
				Log.i("googlegameapi", "onActivityResult, Dialog was cancelled (user pressed back key, for instance). In our game, this means leaving the room too. In more elaborate games, this could mean something else (like minimizing the waiting room UI).");
				context.dispatchStatusEventAsync("onWaitingRoomReturned", "CANCELED");
			}
			// Any other waiting-room result code is dropped without an event.
			break;
		}
	}
	
	/**
	 * Creates a room from the picker's result: the invited player ids plus optional auto-match
	 * slots. For example, min 1 and max 2 add auto-match criteria with no exclusive mask; when
	 * both are 0 (the defaults), only the invitees are used.
	 */
	private void handleSelectPlayersResult(int response, Intent data) 
	{
		ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
		Log.i("googlegameapi", "handleSelectPlayersResult, Invitee count: " + invitees.size());

		// get automatch criteria
		Bundle autoMatchCriteria = null;
		int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
		int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);

		if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) 
		{
			autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0);
			Log.i("googlegameapi", "handleSelectPlayersResult, Automatch criteria: " + autoMatchCriteria);
		}

		// create the room
		Log.i("googlegameapi", "handleSelectPlayersResult, Creating room...");

		RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
		rtmConfigBuilder.addPlayersToInvite(invitees);
		rtmConfigBuilder.setMessageReceivedListener(this);
		rtmConfigBuilder.setRoomStatusUpdateListener(this);
		if (autoMatchCriteria != null) 
		{
			rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
		}

		context.dispatchStatusEventAsync("onRoomCreationWait", "");
		keepScreenOn();
		Games.RealTimeMultiplayer.create(googleApiClient, rtmConfigBuilder.build());
	}

	@Override
	public void onInvitationReceived(Invitation inv)
	{
		// Sends the invitation and its inviter as hand-built JSON. Any type other than real-time
		// is labelled TURN_BASED.
		Log.i("googlegameapi", "onInvitationReceived, invitationId: " + inv.getInvitationId());

		Participant p = inv.getInviter();
		String msg = "{ \"invitationId\" : \"" + inv.getInvitationId() 
				+ "\", \"invitationType\" : \"" + (inv.getInvitationType() == Invitation.INVITATION_TYPE_REAL_TIME? "REAL_TIME": "TURN_BASED") 
				+ "\", \"inviterId\" : \"" + p.getParticipantId() 
				+ "\", \"displayName\" : " + JSONObject.quote(p.getDisplayName()) 
				+ ", \"iconImageUrl\" : \"" + p.getIconImageUrl() 
				+ "\", \"hiResImageUrl\" : \"" + p.getHiResImageUrl() 
				+ "\", \"isConnectedToRoom\" : " + p.isConnectedToRoom() + " }";
		Log.i("googlegameapi", "onInvitationReceived, " + msg);
		context.dispatchStatusEventAsync("onInvitationReceived", msg);
	}

	@Override
	public void onInvitationRemoved(String invitationId)
	{
		Log.i("googlegameapi", "onInvitationRemoved, invitationId: " + invitationId);
		context.dispatchStatusEventAsync("onInvitationRemoved", invitationId);
	}

	/**
	 * Maps the status code to a name for AIR. Only STATUS_OK stores the room, and unknown codes
	 * become "undefined: " plus the number, e.g. "undefined: 7".
	 */
	@Override
	public void onJoinedRoom(int statusCode, Room room)
	{
		String msg;

		switch (statusCode)
		{
		case GamesStatusCodes.STATUS_OK:
			msg = "OK";
			this.room = room;
			break;

		case GamesStatusCodes.STATUS_MULTIPLAYER_DISABLED:
			msg = "MULTIPLAYER_DISABLED";
			break;

		case GamesStatusCodes.STATUS_INTERNAL_ERROR:
			msg = "INTERNAL_ERROR";
			break;

		case GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED:
			msg = "CLIENT_RECONNECT_REQUIRED";
			break;

		case GamesStatusCodes.STATUS_REAL_TIME_CONNECTION_FAILED:
			msg = "REAL_TIME_CONNECTION_FAILED";
			break;

		default:
			msg = "undefined: " + statusCode;
			break;
		}

		// Here room is the parameter, which hides the field.
		Log.i("googlegameapi",  "onJoinedRoom, statusCode: " + statusCode + ", roomId: " + (room == null? "null": room.getRoomId()));
		context.dispatchStatusEventAsync("onJoinedRoom", msg);
	}

	/**
	 * Only a successful leave clears the room, so on success the log line below, which reads the
	 * field, shows null.
	 */
	@Override
	public void onLeftRoom(int statusCode, String roomId)
	{
		String msg;

		switch (statusCode)
		{
		case GamesStatusCodes.STATUS_OK:
			msg = "OK";
			room = null;
			break;

		case GamesStatusCodes.STATUS_INTERNAL_ERROR:
			msg = "INTERNAL_ERROR";
			break;

		default:
			msg = "undefined: " + statusCode;
			break;
		}

		Log.i("googlegameapi",  "onLeftRoom, statusCode: " + statusCode + ", roomId: " + (room == null? "null": room.getRoomId()));
		context.dispatchStatusEventAsync("onLeftRoom", msg);
	}

	/**
	 * On OK, the stored room is replaced with the connected one, so later sends use its
	 * participant list.
	 */
	@Override
	public void onRoomConnected(int statusCode, Room room)
	{
		String msg;

		switch (statusCode)
		{
		case GamesStatusCodes.STATUS_OK:
			msg = "OK";
			this.room = room;
			break;

		case GamesStatusCodes.STATUS_INTERNAL_ERROR:
			msg = "INTERNAL_ERROR";
			break;

		case GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED:
			msg = "CLIENT_RECONNECT_REQUIRED";
			break;

		default:
			msg = "undefined: " + statusCode;
			break;
		}

		Log.i("googlegameapi",  "onRoomConnected, statusCode: " + statusCode + ", roomId: " + (room == null? "null": room.getRoomId()));
		context.dispatchStatusEventAsync("onRoomConnected", msg);
	}

	// Show the waiting room UI to track the progress of other players as they enter the
	// room and get connected.
	void showWaitingRoom()
	{
		// Everyone must join before the game starts (signaled by Integer.MAX_VALUE).
		Intent intent = Games.RealTimeMultiplayer.getWaitingRoomIntent(googleApiClient, room, Integer.MAX_VALUE);
		// Requires a stored room. The waiting-room result comes back through onActivityResult with
		// RC_WAITING_ROOM.
		XActivity.act = XActivity.ACT_ROOMWAIT;
		XActivity.intent = intent;

		Intent in = new Intent(activity.getApplicationContext(), XActivity.class);
		activity.startActivity(in);
	}
	
	@Override
	public void onRoomCreated(int statusCode, Room room) 
	{
		String msg;

		switch (statusCode)
		{
		case GamesStatusCodes.STATUS_OK:
			msg = "OK";
			this.room = room;
			break;

		case GamesStatusCodes.STATUS_MULTIPLAYER_DISABLED:
			msg = "MULTIPLAYER_DISABLED";
			break;

		case GamesStatusCodes.STATUS_INTERNAL_ERROR:
			msg = "INTERNAL_ERROR";
			break;

		case GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED:
			msg = "CLIENT_RECONNECT_REQUIRED";
			break;

		case GamesStatusCodes.STATUS_REAL_TIME_CONNECTION_FAILED:
			msg = "REAL_TIME_CONNECTION_FAILED";
			break;

		default:
			msg = "undefined: " + statusCode;
			break;
		}

		Log.i("googlegameapi",  "onRoomCreated, statusCode: " + statusCode + ", roomId: " + (room == null? "null": room.getRoomId()));
		context.dispatchStatusEventAsync("onRoomCreated", msg);

		// The waiting room opens only on STATUS_OK, and only after onRoomCreated has been
		// dispatched to AIR.
		if (statusCode == GamesStatusCodes.STATUS_OK) 
		{
			showWaitingRoom();
		}
	}

	/**
	 * Stores the room and works out this player's participant id from the current player id;
	 * broadcast relies on it to skip this player.
	 */
	@Override
	public void onConnectedToRoom(Room room)
	{
		// get room ID, participants and my ID:
		this.room = room;
		mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(googleApiClient));

		Log.i("googlegameapi", "onConnectedToRoom, myId: " + mMyId);
		context.dispatchStatusEventAsync("onConnectedToRoom", mMyId);
	}

	@Override
	public void onDisconnectedFromRoom(Room room)
	{
		Log.i("googlegameapi", "onDisconnectedFromRoom, roomId: " + room.getRoomId());
		context.dispatchStatusEventAsync("onDisconnectedFromRoom", room.getRoomId());
	}

	@Override
	public void onP2PConnected(String participantId) 
	{
		Log.i("googlegameapi", "onP2PConnected, participantId: " + participantId);
		context.dispatchStatusEventAsync("onP2PConnected", participantId);
	}

	@Override
	public void onP2PDisconnected(String participantId) 
	{
		Log.i("googlegameapi", "onP2PDisconnected, participantId: " + participantId);
		context.dispatchStatusEventAsync("onP2PDisconnected", participantId);
	}

	/**
	 * Each peer-list callback sends { "roomId" : ..., "participantIds" : [ ... ] }. For example,
	 * room "r" with ids a and b gives { "roomId" : "r", "participantIds" : [ "a", "b" ] }, and an
	 * empty list gives "[  ]".
	 */
	@Override
	public void onPeerDeclined(Room room, List<String> participantIds) 
	{
	    String msg = "{ \"roomId\" : \"" + room.getRoomId() + "\", \"participantIds\" : [ ";

		int count = 0;
		for (String s : participantIds)
		{
			if (count++ == 0)
			{
				msg += "\"" + s + "\"";
			}
			else
			{
				msg += ", \"" + s + "\"";
			}
		}
		msg += " ] }";
		Log.i("googlegameapi", "onPeerDeclined, roomId: " + room.getRoomId() + ", " + msg);
		context.dispatchStatusEventAsync("onPeerDeclined", msg);
	}

	/**
	 * Same JSON shape as onPeerDeclined; the stored room is not replaced.
	 */
	@Override
	public void onPeerInvitedToRoom(Room room, List<String> participantIds) 
	{
	    String msg = "{ \"roomId\" : \"" + room.getRoomId() + "\", \"participantIds\" : [ ";

		int count = 0;
		for (String s : participantIds)
		{
			if (count++ == 0)
			{
				msg += "\"" + s + "\"";
			}
			else
			{
				msg += ", \"" + s + "\"";
			}
		}
		msg += " ] }";
		Log.i("googlegameapi", "onPeerInvitedToRoom, roomId: " + room.getRoomId() + ", " + msg);
		context.dispatchStatusEventAsync("onPeerInvitedToRoom", msg);
	}

	/**
	 * Same JSON shape; the stored room is not replaced, so getParticipants still reads the room
	 * object last stored.
	 */
	@Override
	public void onPeerJoined(Room room, List<String> participantIds) 
	{
	    String msg = "{ \"roomId\" : \"" + room.getRoomId() + "\", \"participantIds\" : [ ";

		int count = 0;
		for (String s : participantIds)
		{
			if (count++ == 0)
			{
				msg += "\"" + s + "\"";
			}
			else
			{
				msg += ", \"" + s + "\"";
			}
		}
		msg += " ] }";
		Log.i("googlegameapi", "onPeerJoined, roomId: " + room.getRoomId() + ", " + msg);
		context.dispatchStatusEventAsync("onPeerJoined", msg);
	}

	/**
	 * Same JSON shape; leaving peers are reported, but the stored room field is not changed here.
	 */
	@Override
	public void onPeerLeft(Room room, List<String> participantIds) 
	{
	    String msg = "{ \"roomId\" : \"" + room.getRoomId() + "\", \"participantIds\" : [ ";

		int count = 0;
		for (String s : participantIds)
		{
			if (count++ == 0)
			{
				msg += "\"" + s + "\"";
			}
			else
			{
				msg += ", \"" + s + "\"";
			}
		}
		msg += " ] }";
		Log.i("googlegameapi", "onPeerLeft, roomId: " + room.getRoomId() + ", " + msg);
		context.dispatchStatusEventAsync("onPeerLeft", msg);
	}

	/**
	 * Same JSON shape; it is sent as onPeersConnected.
	 */
	@Override
	public void onPeersConnected(Room room, List<String> participantIds) 
	{
	    String msg = "{ \"roomId\" : \"" + room.getRoomId() + "\", \"participantIds\" : [ ";

		int count = 0;
		for (String s : participantIds)
		{
			if (count++ == 0)
			{
				msg += "\"" + s + "\"";
			}
			else
			{
				msg += ", \"" + s + "\"";
			}
		}
		msg += " ] }";
		Log.i("googlegameapi", "onPeersConnected, roomId: " + room.getRoomId() + ", " + msg);
		context.dispatchStatusEventAsync("onPeersConnected", msg);
	}

	/**
	 * Same JSON shape; it is sent as onPeersDisconnected.
	 */
	@Override
	public void onPeersDisconnected(Room room, List<String> participantIds) 
	{
	    String msg = "{ \"roomId\" : \"" + room.getRoomId() + "\", \"participantIds\" : [ ";

		int count = 0;
		for (String s : participantIds)
		{
			if (count++ == 0)
			{
				msg += "\"" + s + "\"";
			}
			else
			{
				msg += ", \"" + s + "\"";
			}
		}
		msg += " ] }";
		Log.i("googlegameapi", "onPeersDisconnected, roomId: " + room.getRoomId() + ", " + msg);
		context.dispatchStatusEventAsync("onPeersDisconnected", msg);
	}

	@Override
	public void onRoomAutoMatching(Room room)
	{
		// Only the room id is reported; the stored room is not changed.
		Log.i("googlegameapi", "onRoomAutoMatching, roomId: " + room.getRoomId());
		context.dispatchStatusEventAsync("onRoomAutoMatching", room.getRoomId());
	}

	@Override
	public void onRoomConnecting(Room room)
	{
		Log.i("googlegameapi", "onRoomConnecting, roomId: " + room.getRoomId());
		context.dispatchStatusEventAsync("onRoomConnecting", room.getRoomId());
	}

	/**
	 * Decodes with CHARACTER_SET, falling back to the default charset, then wraps the sender and
	 * text in a JSONObject, which escapes quotes in the message.
	 */
	@Override
	public void onRealTimeMessageReceived(RealTimeMessage rtm)
	{
		byte[] msgbytes = rtm.getMessageData();
		String msg;

		try
		{
			msg = new String(msgbytes, CHARACTER_SET);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			msg = new String(msgbytes);
		}

		String senderParticipantId = rtm.getSenderParticipantId();
		Log.i("googlegameapi", "onRealTimeMessageReceived, SenderParticipantId: " + senderParticipantId + ", msg: " + msg);
		String jsonstr;
		JSONObject jsonObj = new JSONObject();

		try
		{
			jsonObj.put("sender", senderParticipantId);
			jsonObj.put("message", msg);
			jsonstr = jsonObj.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// This hand-built string is used only if put throws.
			jsonstr = "{ \"sender\" : \"" + senderParticipantId + "\", \"message\" : \"" + msg + "\" }";
		}

		context.dispatchStatusEventAsync("onRealTimeMessageReceived", jsonstr);
	}
}
