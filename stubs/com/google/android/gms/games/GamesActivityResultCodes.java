// Stands in for Google Play games services' GamesActivityResultCodes: the result of a screen that is
// neither RESULT_OK nor RESULT_CANCELED.
package com.google.android.gms.games;

public final class GamesActivityResultCodes {

    public static final int RESULT_LEFT_ROOM = 10005;
}
