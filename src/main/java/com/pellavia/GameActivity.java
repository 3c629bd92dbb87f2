/*
 * Hosts an Egret game in an Android activity. onCreate inflates the layout, hands the root view to
 * the launcher, registers named native interfaces that the game script can call, and then starts
 * loading the runtime. When the launcher reports loadingGame, the progress callback starts the
 * runtime. Later, when the game calls initBegin, the shared handler removes the loading image and
 * progress views on the main thread. Each registered interface answers by calling back the same
 * name with a Done suffix, except initBegin, which only logs.
 */
package com.pellavia;

import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.egret.launcher.egret_android_launcher.NativeActivity;
import org.egret.launcher.egret_android_launcher.NativeCallback;
import org.egret.runtime.launcherInterface.INativePlayer;

public class GameActivity extends NativeActivity {
    private final boolean showFPS = false;
    private FrameLayout rootLayout = null;
    private ImageView loadingBg = null;
    private LinearLayout progressLayout = null;
    protected Handler handler = null;

    // Removes the loading image and the progress views from the layout
    protected Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            // The null checks make the removal happen at most once, so later initBegin calls find
            // both fields cleared and do nothing.
            if (loadingBg != null) {
                loadingBg.clearAnimation();
                ((ViewGroup) loadingBg.getParent()).removeView(loadingBg);
                loadingBg = null;
            }
            if (progressLayout != null) {
                ((ViewGroup) progressLayout.getParent()).removeView(progressLayout);
                progressLayout = null;
            }
        }
    };

    /**
     * Empty hook that runs after the launcher settings are applied and before the interfaces are
     * registered, so a subclass can override it to adjust the launcher.
     */
    protected void onInit() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created in onCreate on the main thread, so runnableUi posted from the initBegin worker
        // thread still runs on the main thread.
        handler = new Handler();
        rootLayout = findViewById(R.id.rootLayout);
        loadingBg = findViewById(R.id.loadingView);
        progressLayout = findViewById(R.id.progressLayout);
        launcher.initViews(rootLayout);
        launcher.disableLaunchPage();
        launcher.closeLoadingViewAutomatically = 0;
        launcher.clearGameCache = 0;
        launcher.logLevel = 2;
        onInit();

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The interfaces are registered before loadRuntime is called below.
        setExternalInterfaces();
        progressCallback = new NativeCallback() {
            @Override
            public void onCallback(String type, int messageCode) {
                switch (type) {
                    case "loadingRuntime":
                        break;
                    case "loadRuntimeFailed":
                        break;
                    case "loadingGame":
                        // Only this event does anything, starting the runtime with false; the
                        // other event types are ignored.
                        launcher.startRuntime(false);
                        break;
                    case "gameStarted":
                        break;
                }
            }
        };

        launcher.loadRuntime("YOUR_EGRET_RUNTIME_TOKEN");
    }

    protected void setExternalInterfaces() {
        launcher.setExternalInterface("getPlatform", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                String platform = getResources().getString(R.string.platform);
                launcher.callExternalInterface("getPlatformDone", platform);
            }
        });
        launcher.setExternalInterface("getChannelId", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                launcher.callExternalInterface("getChannelIdDone", BuildConfig.CHANNEL_ID);
            }
        });
        launcher.setExternalInterface("initBegin", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("initBegin", message);
                new Thread() {
                    public void run() {
                        handler.post(runnableUi);
                    }
                }.start();
            }
        });
        launcher.setExternalInterface("getRunetimeVersion", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                launcher.callExternalInterface("getRunetimeVersionDone", "0.1.15");
            }
        });
        launcher.setExternalInterface("copy", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("copy:", message);
                try {
                    // Any exception here, such as a failed cast or a null service, is reported to
                    // the game as copyDone "0"; a successful copy sends "1".
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cm.setText(message);
                    launcher.callExternalInterface("copyDone", "1");
                } catch (Exception e) {
                    launcher.callExternalInterface("copyDone", "0");
                }
            }
        });
    }
}
