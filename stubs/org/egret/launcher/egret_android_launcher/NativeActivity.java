/*
 * Stand-in for the Egret launcher's activity (the real runtime can't be had here): an Activity
 * holding the launcher and the progress callback that the game activity sets.
 */
package org.egret.launcher.egret_android_launcher;

import android.app.Activity;
import android.os.Bundle;

public class NativeActivity extends Activity {
    protected NativeLauncher launcher;
    protected NativeCallback progressCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcher = new NativeLauncher(this);
    }

    public NativeLauncher getLauncher() {
        return launcher;
    }
}
