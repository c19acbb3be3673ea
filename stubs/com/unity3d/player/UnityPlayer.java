// Stand-in for the Unity engine's player view: it renders nothing and writes each call and each
// message that the game would receive to the log.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.view.View;

public class UnityPlayer extends View {
    static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
        Log.i(TAG, "created");
    }

    public static void UnitySendMessage(String object, String method, String text) {
        Log.i(TAG, "UnitySendMessage " + object + "." + method + "(" + text + ")");
    }

    public void start() { Log.i(TAG, "start"); }
    public void resume() { Log.i(TAG, "resume"); }
    public void pause() { Log.i(TAG, "pause"); }
    public void stop() { Log.i(TAG, "stop"); }
    public void destroy() { Log.i(TAG, "destroy"); }
    public void lowMemory() { Log.i(TAG, "lowMemory"); }
    public void configurationChanged(Configuration config) { Log.i(TAG, "configurationChanged " + config); }
    public void windowFocusChanged(boolean hasFocus) { Log.i(TAG, "windowFocusChanged " + hasFocus); }

    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }
}
