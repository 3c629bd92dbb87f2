/*
 * Stand-in for the Egret launcher's progress callback (the real runtime can't be had here).
 */
package org.egret.launcher.egret_android_launcher;

public interface NativeCallback {
    void onCallback(String type, int messageCode);
}
