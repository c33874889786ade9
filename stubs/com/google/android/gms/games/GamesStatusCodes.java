// Stands in for Google Play games services' GamesStatusCodes: the statuses that room callbacks carry.
package com.google.android.gms.games;

public final class GamesStatusCodes {

    public static final int STATUS_OK = 0;
    public static final int STATUS_INTERNAL_ERROR = 1;
    public static final int STATUS_CLIENT_RECONNECT_REQUIRED = 2;
    public static final int STATUS_MULTIPLAYER_DISABLED = 3;
    public static final int STATUS_REAL_TIME_CONNECTION_FAILED = 4;
}
