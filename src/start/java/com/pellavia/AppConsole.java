package com.pellavia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellavia.zsrichmantt.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.egret.launcher.egret_android_launcher.NativeLauncher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app under Robolectric, run by AppStart (not a test): each input line "NAME MESSAGE" is a
 * call of the game script; what the app sends back is printed "NAME VALUE" by the Egret stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConsole {
    private static final long QUIET_MS = 2000;
    private static final long STEP_MS = 20;

    @Test
    public void run() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        NativeLauncher launcher = controller.get().getLauncher();
        settle(launcher);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            String message = space < 0 ? "" : line.substring(space + 1);
            if (!launcher.callFromGame(name, message)) {
                System.err.println("no interface registered as " + name);
            }
            settle(launcher);
        }
        controller.pause().stop().destroy();
    }

    /* Runs the main looper, its clock going with real time, until nothing new reaches the script. */
    private static void settle(NativeLauncher launcher) throws InterruptedException {
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < QUIET_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            int size = launcher.sentToScript().size();
            if (size != seen) {
                seen = size;
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(STEP_MS);
        }
    }
}
