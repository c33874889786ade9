/*
 * Drives the games part of the extension through AirHost: call lines, screens answered by the
 * player, and messages or invitations from other devices, with the printed screens and events
 * checked in order by expect. Most tests first sign in through the account screen and then clear
 * what was printed. The later tests call the OOOHome listener methods directly, reached through
 * the context, and read the event levels back with levels(), to check how status codes, suspension
 * causes and peer lists become strings.
 */
import static com.google.android.gms.games.GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED;
import static com.google.android.gms.games.GamesStatusCodes.STATUS_INTERNAL_ERROR;
import static com.google.android.gms.games.GamesStatusCodes.STATUS_MULTIPLAYER_DISABLED;
import static com.google.android.gms.games.GamesStatusCodes.STATUS_OK;
import static com.google.android.gms.games.GamesStatusCodes.STATUS_REAL_TIME_CONNECTION_FAILED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREObject;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.misanix.ane.googlegameapi.GoogleGameAPIContext;
import com.misanix.ane.googlegameapi.OOOHome;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

import org.junit.Test;

public class GamesTest extends HostTestBase {

    /**
     * Room id, then the quoted ids joined by ", "; with no ids the brackets hold just two spaces.
     */
    private static final String PEERS = "{ \"roomId\" : \"%s\", \"participantIds\" : [ %s ] }";
    /**
     * The entry for p_1 as getParticipants prints it; the opponent's entry is made from it by
     * putting p_2 and "room_1_opponent_1" in place of p_1 and "me".
     */
    private static final String ME = "{ \"participantId\" : \"p_1\", \"displayName\" : \"me\", \"iconImageUrl\" : \"null\", "
            + "\"hiResImageUrl\" : \"null\", \"isConnectedToRoom\" : true }";

    @Test
    public void signInGoesThroughTheAccountScreen() throws Exception {
        host.line("isConnected");
        host.line("isConnecting");
        host.line("signIn");
        // signIn returns true at once; the connection comes only after the account screen is
        // answered.
        expect("isConnected -> false", "isConnecting -> false", "signIn -> true", "screen com.google.android.gms.SIGN_IN");
        // On OK the host tells the sign-in service about the account before XActivity gets the
        // result, which leads to onConnected.
        host.line("answer OK");
        host.line("isConnected");
        expect("event onConnected ", "isConnected -> true");
        host.line("signOut");
        host.line("isConnected");
        host.line("signIn");
        // Canceling the account screen gives onConnectionFailed with the extension's message and
        // an empty error code, and leaves the player signed out.
        host.line("answer CANCELED");
        host.line("isConnected");
        expect("isConnected -> false", "screen com.google.android.gms.SIGN_IN",
                "event onConnectionFailed 로그인에 문제가 발생했습니다. 나중에 다시 시도하세요., error code:", "isConnected -> false");
        host.line("signIn");
        host.line("isConnected");
        // Until the screen is answered the player is still not connected.
        expect("signIn -> true", "screen com.google.android.gms.SIGN_IN", "isConnected -> false");
        host.line("answer OK");
        host.line("isConnected");
        expect("event onConnected ", "isConnected -> true");
    }

    @Test
    public void signInFailureWithNoScreenShowsAMessageThenEnds() throws Exception {
        // Called directly, not through line(), so the looper has not run and XActivity has not
        // started yet.
        host.functions.get("signIn").call(host.context, new FREObject[0]);
        // Play services answers with a failure that no screen can mend.
        home().onConnectionFailed(new ConnectionResult(ConnectionResult.NETWORK_ERROR, null));
        // settle starts XActivity, which shows a message rather than a screen; with no screen
        // open, answer closes that message.
        host.settle();
        host.line("answer OK");
        expect("event onConnectionFailed 로그인에 문제가 발생했습니다. 나중에 다시 시도하세요., error code:");
    }

    @Test
    public void quickGameOpensTheWaitingRoom() throws Exception {
        signIn();
        // Rooms are numbered from 1, so the n-th quick game makes room_n.
        int room = 0;
        for (String result : new String[] {"OK", "LEFT_ROOM", "CANCELED"}) {
            host.line("startQuickGame 1 3 0");
            host.line("answer " + result);
            room++;
            // The waiting room is opened with 2147483647 as the participants needed to start, and
            // the answer's result code comes back as the level of onWaitingRoomReturned.
            expect("event onRoomCreationWait ", "event onRoomCreated OK", "event onConnectedToRoom p_1",
                    "screen com.google.android.gms.games.SHOW_WAITING_ROOM min_participants_to_start=2147483647 room=room_" + room,
                    "event onWaitingRoomReturned " + result);
        }
    }

    @Test
    public void invitePlayersCreatesARoomWithThem() throws Exception {
        signIn();
        host.line("invitePlayers 1 3 true");
        // ann and bob are invited as p_2 and p_3; automatch 1,2 lets the room auto-match, and p_4
        // joins.
        host.line("answer OK players=ann,bob automatch=1,2");
        expect("screen com.google.android.gms.games.SHOW_SELECT_OPPONENTS allow_automatch=true max_players=3 min_players=1",
                "event onRoomCreationWait ", "event onRoomCreated OK",
                "event onPeerInvitedToRoom " + String.format(PEERS, "room_1", "\"p_2\", \"p_3\""),
                "event onRoomAutoMatching room_1", "event onPeerJoined " + String.format(PEERS, "room_1", "\"p_4\""),
                "event onRoomConnected OK");
        host.line("invitePlayers 1 1 false");
        // A canceled opponents screen ends with onCanceledPlayersInvitation and no room.
        host.line("answer CANCELED");
        expect("event onCanceledPlayersInvitation ");
    }

    @Test
    public void invitationsReachTheGameAndAreAccepted() throws Exception {
        signIn();
        String invitation = "event onInvitationReceived { \"invitationId\" : \"inv1\", \"invitationType\" : \"REAL_TIME\", "
                + "\"inviterId\" : \"p_1\", \"displayName\" : \"ann\", \"iconImageUrl\" : \"null\", "
                + "\"hiResImageUrl\" : \"null\", \"isConnectedToRoom\" : true }";
        host.line("invitation inv1 ann");
        host.line("seeInvitations");
        // answer takes the invitation with this id from the screen's invitations extra and returns
        // it, and the invitation event is printed again.
        host.line("answer OK invitation=inv1");
        host.line("seeInvitations");
        host.line("answer CANCELED");
        // acceptInvitation joins the room directly, with no screen, as p_2.
        host.line("acceptInvitation inv1");
        expect(invitation, "screen com.google.android.gms.games.SHOW_INVITATIONS invitations=[inv1 from ann]", invitation,
                "event onCanceledInvitationInbox ", "event onRoomCreationWait ", "event onJoinedRoom OK",
                "event onConnectedToRoom p_2");
    }

    @Test
    public void participantsOfTheRoomAsJson() throws Exception {
        signIn();
        // Outside a room the result is the empty JSON object; in a one-opponent quick game it
        // lists p_1 and the opponent.
        host.line("getParticipants");
        host.line("startQuickGame 1 1 0");
        host.line("getParticipants");
        expect("getParticipants -> { }", "getParticipants -> { \"participants\" : [ " + ME + ", " + ME.replace("p_1", "p_2")
                .replace("\"me\"", "\"room_1_opponent_1\"") + " ] }");
    }

    @Test
    public void messagesGoThroughTheRoomOnly() throws Exception {
        signIn();
        // Outside a room a broadcast returns false.
        host.line("broadcast true hi");
        host.line("invitePlayers 1 1 true");
        host.line("answer OK players=ann automatch=1,1");
        host.line("broadcast true hi");
        host.line("broadcastTo false hi p_3");
        // p_9 is not in the room, so this send returns false while the one to p_3 returned true.
        host.line("broadcastTo true hi p_9");
        host.line("broadcastToOthers hi");
        // The text is sent as bytes in OOOHome's character set and must come back unchanged in the
        // event's JSON.
        host.line("message p_3 안녕, 친구");
        host.line("leaveRoom");
        host.line("broadcast false hi");
        expect("broadcast -> false", "broadcast -> true", "broadcastTo -> true", "broadcastTo -> false",
                "broadcastToOthers -> true", "event onRealTimeMessageReceived {\"sender\":\"p_3\",\"message\":\"안녕, 친구\"}",
                "event onLeftRoom OK", "broadcast -> false");
        // The extension logs p_2 as not in the joined state during a broadcast.
        assertTrue(logged("broadcast, not joined state, participantId: p_2"));
    }

    @Test
    public void leaderboardsShowTheBestScore() throws Exception {
        signIn();
        // Of 10 and 7 the leaderboard keeps 10, which both screens show.
        host.line("submitScore board 10");
        host.line("submitScore board 7");
        host.line("showLeaderboard board");
        host.line("showLeaderboards");
        expect("screen com.google.android.gms.games.SHOW_LEADERBOARD leaderboard=board score=10",
                "screen com.google.android.gms.games.SHOW_LEADERBOARDS board=10");
    }

    @Test
    public void achievementsShowTheirState() throws Exception {
        signIn();
        host.line("unlockAchievement a");
        host.line("incrementAchievement b 2");
        host.line("incrementAchievement b 3");
        host.line("revealAchievement c false");
        host.line("revealAchievement d true");
        host.line("showAchievements");
        // The increments 2 and 3 add up to 5 steps, and reveal with false or true both give
        // revealed=true; AirHost prints the keys sorted.
        expect("screen com.google.android.gms.games.SHOW_ACHIEVEMENTS a=Bundle[{unlocked=true}] b=Bundle[{steps=5}] "
                + "c=Bundle[{revealed=true}] d=Bundle[{revealed=true}]");
    }

    private OOOHome home() {
        // The context's home, used by tests that call its listener methods without signing in.
        return ((GoogleGameAPIContext) host.context).getGameHome();
    }

    /** The levels of the printed events with this code. */
    private List<String> levels(String code) {
        List<String> levels = new ArrayList<>();
        for (String line : host.printed) {
            if (line.startsWith("event " + code + " ")) {
                // The prefix ends in a space so that only events with exactly this code match, and
                // what follows it is the level.
                levels.add(line.substring(("event " + code + " ").length()));
            }
        }
        return levels;
    }

    @Test
    public void roomStatusCodesMapToNames() {
        OOOHome home = home();
        Room room = new Room("r");
        // 99 is a code that no callback names, so it must come back as "undefined: 99".
        int[] codes = {STATUS_OK, STATUS_MULTIPLAYER_DISABLED, STATUS_INTERNAL_ERROR, STATUS_CLIENT_RECONNECT_REQUIRED,
                STATUS_REAL_TIME_CONNECTION_FAILED, 99};
        for (int code : codes) {
            home.onJoinedRoom(code, room);
            home.onRoomConnected(code, room);
            home.onLeftRoom(code, "r");
            if (code != STATUS_OK) {
                // onRoomCreated is called only for the codes other than OK, so its levels are the
                // last five names.
                home.onRoomCreated(code, room);
            }
        }
        List<String> all = Arrays.asList("OK", "MULTIPLAYER_DISABLED", "INTERNAL_ERROR", "CLIENT_RECONNECT_REQUIRED",
                "REAL_TIME_CONNECTION_FAILED", "undefined: 99");
        assertEquals(all, levels("onJoinedRoom"));
        assertEquals(all.subList(1, 6), levels("onRoomCreated"));
        // onRoomConnected names OK, INTERNAL_ERROR and CLIENT_RECONNECT_REQUIRED, and prints any
        // other code as undefined.
        assertEquals(Arrays.asList("OK", "undefined: " + STATUS_MULTIPLAYER_DISABLED, "INTERNAL_ERROR",
                "CLIENT_RECONNECT_REQUIRED", "undefined: " + STATUS_REAL_TIME_CONNECTION_FAILED, "undefined: 99"),
                levels("onRoomConnected"));
        // onLeftRoom names only OK and INTERNAL_ERROR.
        assertEquals(Arrays.asList("OK", "undefined: " + STATUS_MULTIPLAYER_DISABLED, "INTERNAL_ERROR",
                "undefined: " + STATUS_CLIENT_RECONNECT_REQUIRED, "undefined: " + STATUS_REAL_TIME_CONNECTION_FAILED,
                "undefined: 99"), levels("onLeftRoom"));
    }

    @Test
    public void connectionSuspendedCauses() {
        home().onConnectionSuspended(ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED);
        home().onConnectionSuspended(ConnectionCallbacks.CAUSE_NETWORK_LOST);
        home().onConnectionSuspended(99);
        // An unknown cause gives an empty level.
        assertEquals(Arrays.asList("CAUSE_SERVICE_DISCONNECTED", "CAUSE_NETWORK_LOST", ""), levels("onConnectionSuspended"));
    }

    @Test
    public void peerListsAsJson() {
        OOOHome home = home();
        Room room = new Room("r");
        List<BiConsumer<Room, List<String>>> callbacks = Arrays.asList(home::onPeerDeclined, home::onPeerInvitedToRoom,
                home::onPeerJoined, home::onPeerLeft, home::onPeersConnected, home::onPeersDisconnected);
        String[] codes = {"onPeerDeclined", "onPeerInvitedToRoom", "onPeerJoined", "onPeerLeft", "onPeersConnected",
                "onPeersDisconnected"};
        for (int i = 0; i < codes.length; i++) {
            // Each peer callback gets zero, one and two ids, so the JSON array is checked empty,
            // single and comma-joined.
            callbacks.get(i).accept(room, Arrays.asList());
            callbacks.get(i).accept(room, Arrays.asList("a"));
            callbacks.get(i).accept(room, Arrays.asList("a", "b"));
            assertEquals(codes[i], Arrays.asList(String.format(PEERS, "r", ""), String.format(PEERS, "r", "\"a\""),
                    String.format(PEERS, "r", "\"a\", \"b\"")), levels(codes[i]));
        }
    }

    @Test
    public void roomSetUpEventsArriveUnderTheirOwnNames() {
        Room room = new Room("r");
        home().onRoomAutoMatching(room);
        home().onRoomConnecting(room);
        home().onDisconnectedFromRoom(room);
        // printed holds exactly these three lines, so each of these callbacks prints one event,
        // with the room id as its level.
        assertEquals(Arrays.asList("event onRoomAutoMatching r", "event onRoomConnecting r", "event onDisconnectedFromRoom r"),
                host.printed);
    }
}
