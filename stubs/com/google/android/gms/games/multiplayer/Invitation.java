// Stands in for Google Play games services' Invitation: another player's invitation to their room.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike the real interface, this class has no CREATOR, so a parcel of it cannot be read back.
 */
public class Invitation implements Parcelable {

    public static final int INVITATION_TYPE_REAL_TIME = 0;

    private final String invitationId;
    private final int invitationType;
    private final Participant inviter;

    public Invitation(String invitationId, int invitationType, Participant inviter) {
        this.invitationId = invitationId;
        this.invitationType = invitationType;
        this.inviter = inviter;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public int getInvitationType() {
        return invitationType;
    }

    public Participant getInviter() {
        return inviter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invitationId);
        dest.writeInt(invitationType);
        dest.writeString(inviter.getParticipantId());
        dest.writeString(inviter.getDisplayName());
        dest.writeInt(inviter.getStatus());
    }

    @Override
    public String toString() {
        return invitationId + " from " + inviter.getDisplayName();
    }
}
