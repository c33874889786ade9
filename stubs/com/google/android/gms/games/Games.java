// Stands in for Google Play games services' Games: the games service of the signed-in player, kept in
// memory per client. What the real service answers later is posted to the main looper. A call on a client
// that isn't connected throws, as the real one does.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Unlike the real library, API and SCOPE_GAMES are plain strings here. All data lives in a State
 * per client that the weak map drops once the client is collected, so nothing outlasts the client.
 */
public final class Games {

    public static final String API = "Games.API";
    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";
    public static final String EXTRA_PLAYER_IDS = "player_ids";

    /** The player signed in on this device. */
    private static final String PLAYER = "me";

    private static final Map<GoogleApiClient, State> STATES = new WeakHashMap<>();

    private static final class State {
        OnInvitationReceivedListener invitationListener;
        final ArrayList<Invitation> inbox = new ArrayList<>();
        final Map<String, Room> invitedRooms = new HashMap<>();
        Room room;
        RoomConfig config;
        int rooms;
        int tokens;
        final Bundle scores = new Bundle();
        final Bundle achievements = new Bundle();
    }

    private static State state(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return STATES.computeIfAbsent(client, c -> new State());
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static void signOut(GoogleApiClient client) {
        state(client);
        client.signOut();
    }

    public static final class Players {

        public static String getCurrentPlayerId(GoogleApiClient client) {
            state(client);
            // Every player id here is the fixed "me", unlike the real service, which answers the
            // signed-in account's own id.
            return PLAYER;
        }
    }

    public static final class RealTimeMultiplayer {

        public interface ReliableMessageSentCallback {
        }

        /**
         * Makes a room holding this player, the invitees and as many auto-matched opponents as the
         * criteria's minimum, and connects to it.
         */
        public static void create(GoogleApiClient client, RoomConfig config) {
            State s = state(client);
            Room room = new Room("room_" + ++s.rooms);
            room.put(PLAYER, Participant.STATUS_JOINED);
            List<String> invited = new ArrayList<>();
            for (String playerId : config.invitedPlayerIds) {
                invited.add(room.put(playerId, Participant.STATUS_INVITED).getParticipantId());
            }
            // The real service fills a room with auto-matched players over time. Here exactly the
            // criteria's minimum join at once, named after the room, and the maximum is ignored.
            List<String> matched = new ArrayList<>();
            Bundle criteria = config.autoMatchCriteria;
            for (int i = 1; criteria != null && i <= criteria.getInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS); i++) {
                matched.add(room.put(room.getRoomId() + "_opponent_" + i, Participant.STATUS_JOINED).getParticipantId());
            }
            post(() -> {
                config.roomUpdateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, room);
                if (!invited.isEmpty()) {
                    config.roomStatusUpdateListener.onPeerInvitedToRoom(room, invited);
                }
                if (criteria != null) {
                    config.roomStatusUpdateListener.onRoomAutoMatching(room);
                    config.roomStatusUpdateListener.onPeerJoined(room, matched);
                }
                connect(s, config, room);
            });
        }

        /**
         * Joins the inviter's room of an invitation that this player received.
         */
        public static void join(GoogleApiClient client, RoomConfig config) {
            State s = state(client);
            Room room = s.invitedRooms.remove(config.invitationId);
            s.inbox.removeIf(inv -> inv.getInvitationId().equals(config.invitationId));
            post(() -> {
                if (room == null) {
                    config.roomUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_INTERNAL_ERROR, null);
                    return;
                }
                room.put(PLAYER, Participant.STATUS_JOINED);
                config.roomUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_OK, room);
                connect(s, config, room);
            });
        }

        private static void connect(State s, RoomConfig config, Room room) {
            s.room = room;
            s.config = config;
            RoomStatusUpdateListener listener = config.roomStatusUpdateListener;
            listener.onRoomConnecting(room);
            listener.onConnectedToRoom(room);
            List<String> peers = new ArrayList<>();
            for (Participant p : room.getParticipants()) {
                if (p.getStatus() == Participant.STATUS_JOINED && !p.getParticipantId().equals(room.getParticipantId(PLAYER))) {
                    peers.add(p.getParticipantId());
                }
            }
            listener.onPeersConnected(room, peers);
            config.roomUpdateListener.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
        }

        public static void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
            State s = state(client);
            if (s.room != null && s.room.getRoomId().equals(roomId)) {
                s.room = null;
                s.config = null;
            }
            post(() -> listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId));
        }

        public static Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
            state(client);
            return new Intent("com.google.android.gms.games.SHOW_WAITING_ROOM").putExtra("room", room.getRoomId())
                    .putExtra("min_participants_to_start", minParticipantsToStart);
        }

        public static Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers,
                boolean allowAutomatch) {
            state(client);
            return new Intent("com.google.android.gms.games.SHOW_SELECT_OPPONENTS").putExtra("min_players", minPlayers)
                    .putExtra("max_players", maxPlayers).putExtra("allow_automatch", allowAutomatch);
        }

        public static int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback,
                byte[] messageData, String roomId, String recipientParticipantId) {
            // Unlike the real service, whose callback later reports on the token it answers, this
            // stub ignores the callback and the data and only counts tokens up.
            return canSend(client, roomId, recipientParticipantId) ? ++state(client).tokens : -1;
        }

        public static int sendUnreliableMessage(GoogleApiClient client, byte[] messageData, String roomId,
                String recipientParticipantId) {
            return canSend(client, roomId, recipientParticipantId) ? 0 : -1;
        }

        public static int sendUnreliableMessageToOthers(GoogleApiClient client, byte[] messageData, String roomId) {
            return canSend(client, roomId, null) ? 0 : -1;
        }

        /** A message goes through the current room only, and to a participant only when they are in it. */
        private static boolean canSend(GoogleApiClient client, String roomId, String participantId) {
            Room room = state(client).room;
            return room != null && room.getRoomId().equals(roomId) && (participantId == null
                    || room.getParticipants().stream().anyMatch(p -> p.getParticipantId().equals(participantId)));
        }

        /**
         * For the host: another player's message reaches the current room's listener.
         */
        public static void receive(GoogleApiClient client, String senderParticipantId, byte[] messageData) {
            State s = state(client);
            if (s.room == null) {
                throw new IllegalStateException("no room to receive a message in");
            }
            RealTimeMessage message = new RealTimeMessage(senderParticipantId, messageData);
            post(() -> s.config.messageReceivedListener.onRealTimeMessageReceived(message));
        }
    }

    public static final class Invitations {

        public static void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
            state(client).invitationListener = listener;
        }

        /** The inbox carries the invitations under "invitations"; the chosen one comes back as EXTRA_INVITATION. */
        public static Intent getInvitationInboxIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_INVITATIONS")
                    .putParcelableArrayListExtra("invitations", new ArrayList<>(state(client).inbox));
        }

        /**
         * For the host: another player invites this one to a new room of theirs.
         */
        public static void receive(GoogleApiClient client, String invitationId, String inviterPlayerId) {
            State s = state(client);
            Room room = new Room("room_" + ++s.rooms);
            Participant inviter = room.put(inviterPlayerId, Participant.STATUS_JOINED);
            room.put(PLAYER, Participant.STATUS_INVITED);
            Invitation invitation = new Invitation(invitationId, Invitation.INVITATION_TYPE_REAL_TIME, inviter);
            s.inbox.add(invitation);
            s.invitedRooms.put(invitationId, room);
            if (s.invitationListener != null) {
                post(() -> s.invitationListener.onInvitationReceived(invitation));
            }
        }
    }

    public static final class Leaderboards {

        /** Each board keeps its best score. */
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Bundle scores = state(client).scores;
            if (!scores.containsKey(leaderboardId) || scores.getLong(leaderboardId) < score) {
                scores.putLong(leaderboardId, score);
            }
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS").putExtras(state(client).scores);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard", leaderboardId);
            Bundle scores = state(client).scores;
            if (scores.containsKey(leaderboardId)) {
                intent.putExtra("score", scores.getLong(leaderboardId));
            }
            return intent;
        }
    }

    public static final class Achievements {

        public static void unlock(GoogleApiClient client, String id) {
            achievement(client, id).putBoolean("unlocked", true);
        }

        public static void increment(GoogleApiClient client, String id, int numSteps) {
            Bundle achievement = achievement(client, id);
            // Steps here grow without bound and never unlock the achievement, unlike the real
            // service, which stops at the achievement's total steps and unlocks it there.
            achievement.putInt("steps", achievement.getInt("steps") + numSteps);
        }

        public static void reveal(GoogleApiClient client, String id) {
            achievement(client, id).putBoolean("revealed", true);
        }

        public static void revealImmediate(GoogleApiClient client, String id) {
            // revealImmediate does the same as reveal here; the real one also gives back a pending
            // result to wait on.
            reveal(client, id);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS").putExtras(state(client).achievements);
        }

        private static Bundle achievement(GoogleApiClient client, String id) {
            Bundle all = state(client).achievements;
            if (!all.containsKey(id)) {
                all.putBundle(id, new Bundle());
            }
            return all.getBundle(id);
        }
    }
}
