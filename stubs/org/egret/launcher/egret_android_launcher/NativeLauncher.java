/*
 * Stand-in for the Egret launcher and its runtime (the real runtime can't be had here). It keeps
 * the interfaces registered for the game script; what the app sends back to the script is printed
 * as one line "NAME VALUE" on standard output, and kept (sentToScript). The game side calls the
 * interfaces with callFromGame(name, message). Runtime steps are logged under the tag "EgretRuntime".
 */
package org.egret.launcher.egret_android_launcher;

import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.egret.runtime.launcherInterface.INativePlayer;

public class NativeLauncher {
    private static final String TAG = "EgretRuntime";
    public int closeLoadingViewAutomatically = 1;
    public int clearGameCache = 1;
    public int logLevel = 0;

    private final NativeActivity activity;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final List<String> sentToScript = Collections.synchronizedList(new ArrayList<String>());

    NativeLauncher(NativeActivity activity) {
        this.activity = activity;
    }

    public void initViews(FrameLayout rootLayout) {
        Log.i(TAG, "initViews " + rootLayout.getId());
    }

    public void disableLaunchPage() {
    }

    /* Reports progress as a runtime does: the runtime loads, then the game. */
    public void loadRuntime(String token) {
        progress("loadingRuntime");
        progress("loadingGame");
    }

    public void startRuntime(boolean showFPS) {
        Log.i(TAG, "startRuntime " + showFPS);
        progress("gameStarted");
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    /* Hands a value to the game script. */
    public void callExternalInterface(String name, String value) {
        String line = name + " " + value;
        sentToScript.add(line);
        System.out.println(line);
        System.out.flush();
    }

    /* The game side: the script calls the interface registered under name. */
    public boolean callFromGame(String name, String message) {
        INativePlayer.INativeInterface callback = interfaces.get(name);
        if (callback == null) {
            return false;
        }
        callback.callback(message);
        return true;
    }

    /* Every "NAME VALUE" line sent to the game script so far. */
    public List<String> sentToScript() {
        synchronized (sentToScript) {
            return new ArrayList<>(sentToScript);
        }
    }

    private void progress(String type) {
        NativeCallback callback = activity.progressCallback;
        if (callback != null) {
            callback.onCallback(type, 0);
        }
    }
}
