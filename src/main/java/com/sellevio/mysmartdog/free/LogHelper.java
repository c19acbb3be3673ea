/*
 * Writes info lines to Android's log under one tag, each prefixed with the simple name of the
 * class it was made for.
 */
package com.sellevio.mysmartdog.free;

import android.util.Log;

public class LogHelper {
    private final String tag;
    private final String name;

    // tag null: the app's tag, UnityPlayerActivity.TAG
    public LogHelper(Class<?> cls, String tag) {
        this.tag = tag != null ? tag : UnityPlayerActivity.TAG;
        this.name = cls.getSimpleName();
    }

    public void info(String msg) {
        Log.i(tag, name + ": " + msg);
    }
}
