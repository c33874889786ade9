// Stands in for AdMob's AdRequest: a request with nothing in it, and the error code of an ad that can't load.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
