// Stands in for Google Play games services' Participant: a player in a room, under the room's own id for
// them. The stand-in's players have no pictures.
package com.google.android.gms.games.multiplayer;

public class Participant {

    public static final int STATUS_INVITED = 1;
    public static final int STATUS_JOINED = 2;

    private final String participantId;
    private final String displayName;
    private final int status;

    public Participant(String participantId, String displayName, int status) {
        this.participantId = participantId;
        this.displayName = displayName;
        this.status = status;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getHiResImageUrl() {
        return null;
    }

    public boolean isConnectedToRoom() {
        return status == STATUS_JOINED;
    }

    public int getStatus() {
        return status;
    }
}
