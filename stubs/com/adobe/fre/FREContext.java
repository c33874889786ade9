// Stands in for the AIR runtime's FREContext: it answers getActivity() with the activity that the host
// hands it, and hands each status event (code, level), in order, to the listener that the host sets.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

public abstract class FREContext {

    private static Activity activity;

    private BiConsumer<String, String> statusEventListener;

    /**
     * The host's part: AIR hands every context the activity that runs the application.
     */
    public static void setActivity(Activity hostActivity) {
        activity = hostActivity;
    }

    /**
     * The host's part: where ActionScript's StatusEvent listeners would be.
     */
    public void setStatusEventListener(BiConsumer<String, String> listener) {
        statusEventListener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public void dispatchStatusEventAsync(String code, String level) {
        if (statusEventListener != null) {
            statusEventListener.accept(code, level);
        }
    }

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();
}
