// Stands in for Google Play games services' Room: a room id and its participants, each player under the
// room's own participant id (p_1, p_2, ... in the order they came in).
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Room {

    private final String roomId;
    private final Map<String, Participant> byPlayer = new LinkedHashMap<>();

    public Room(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public ArrayList<Participant> getParticipants() {
        return new ArrayList<>(byPlayer.values());
    }

    public String getParticipantId(String playerId) {
        Participant p = byPlayer.get(playerId);
        return p == null ? null : p.getParticipantId();
    }

    /**
     * The stand-in's service puts a player in the room with a status, or gives one already there a new one.
     */
    public Participant put(String playerId, int status) {
        String id = byPlayer.containsKey(playerId) ? getParticipantId(playerId) : "p_" + (byPlayer.size() + 1);
        Participant p = new Participant(id, playerId, status);
        byPlayer.put(playerId, p);
        return p;
    }
}
