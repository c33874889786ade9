// Stands in for AdMob's AdSize: the banner size that fills the screen's width.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
