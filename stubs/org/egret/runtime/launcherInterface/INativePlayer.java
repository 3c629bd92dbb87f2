/*
 * Stand-in for the Egret runtime's player interface (the real runtime can't be had here):
 * only the callback type that the app registers for the game script.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
