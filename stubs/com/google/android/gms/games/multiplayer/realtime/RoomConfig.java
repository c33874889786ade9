// Stands in for Google Play games services' RoomConfig: what create() and join() are given.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

/**
 * Carries its settings in public fields that the stub's Games reads directly, where the real
 * RoomConfig offers getters. The built config shares the builder's invitee list, so adding players
 * after build() changes it.
 */
public final class RoomConfig {

    public final RoomUpdateListener roomUpdateListener;
    public final RealTimeMessageReceivedListener messageReceivedListener;
    public final RoomStatusUpdateListener roomStatusUpdateListener;
    public final Bundle autoMatchCriteria;
    public final ArrayList<String> invitedPlayerIds;
    public final String invitationId;

    private RoomConfig(Builder b) {
        roomUpdateListener = b.roomUpdateListener;
        messageReceivedListener = b.messageReceivedListener;
        roomStatusUpdateListener = b.roomStatusUpdateListener;
        autoMatchCriteria = b.autoMatchCriteria;
        invitedPlayerIds = b.invitedPlayerIds;
        invitationId = b.invitationId;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
        criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }

    public static final class Builder {

        private final RoomUpdateListener roomUpdateListener;
        private RealTimeMessageReceivedListener messageReceivedListener;
        private RoomStatusUpdateListener roomStatusUpdateListener;
        private Bundle autoMatchCriteria;
        private final ArrayList<String> invitedPlayerIds = new ArrayList<>();
        private String invitationId;

        private Builder(RoomUpdateListener listener) {
            roomUpdateListener = listener;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            messageReceivedListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            roomStatusUpdateListener = listener;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            autoMatchCriteria = criteria;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            invitedPlayerIds.addAll(playerIds);
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            this.invitationId = invitationId;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
