/*
 * Turns ad lifecycle callbacks for one ad unit into AIR status events. The callback name becomes
 * the event code and the unit id the level, and each event is sent asynchronously through the
 * stored context.
 */
package com.misanix.ane.googlegameapi;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.google.android.gms.ads.AdListener;

public class OOOAdListener extends AdListener {

    /**
     * The context and unit id are fixed at construction, so every event this listener sends
     * carries the same unit id.
     */
    private FREContext context;
    private String unitId;
    
    public OOOAdListener(FREContext context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }
    
    @Override
    public void onAdLoaded() {
        Log.i(GoogleGameAPIContext.TAG, "onAdLoaded, " + unitId);
        this.context.dispatchStatusEventAsync("onAdLoaded", unitId);
    }
    
    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The error code is dropped; AIR only learns which unit failed to load.
        Log.i(GoogleGameAPIContext.TAG, "onAdFailedToLoad, " + unitId);
        this.context.dispatchStatusEventAsync("onAdFailedToLoad", unitId);
    }
    
    @Override
    public void onAdOpened() {
        Log.i(GoogleGameAPIContext.TAG, "onAdOpened, " + unitId);
        this.context.dispatchStatusEventAsync("onAdOpened", unitId);
    }
    
    @Override
    public void onAdClosed() {
        Log.i(GoogleGameAPIContext.TAG, "onAdClosed, " + unitId);
        this.context.dispatchStatusEventAsync("onAdClosed", unitId);
    }
    
    // 離開應用程式時，也當作 onAdClosed 通知
    @Override
    public void onAdLeftApplication() {
        // The log text also says onAdClosed, so in the log this callback looks the same as a real
        // close.
        Log.i(GoogleGameAPIContext.TAG, "onAdClosed, " + unitId);
        this.context.dispatchStatusEventAsync("onAdClosed", unitId);
    }
}
