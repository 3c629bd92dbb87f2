package com.pellavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.pellavia.zsrichmantt.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.SdkServer;
import work.zs.mid.sdk.ZSSDK;
import work.zs.sdk.base.ZSSDKAPP;

/**
 * Starts the app as Android does, against the server stand-in, and plays the game script's side.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static SdkServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetApp() throws Exception {
        // A new stand-in each test: its accounts and orders start empty.
        if (server != null) {
            server.stop();
        }
        // Port 0 takes any free port; pointJvmAt sends the app's HTTP traffic to this instance.
        server = new SdkServer().start(0).pointJvmAt();
        // The SDK and the app keep their state in statics, which outlive one test.
        setStatic(ZSSDK.class, "sInst", null);
        setStatic(ZSSDK.class, "isLogin", false);
        setStatic(MainActivity.class, "isLogout", false);
        ZSSDKAPP.account = null;
        ZSSDKAPP.password = null;
        ZSSDKAPP.loginType = 0;
        ZSSDKAPP.isChangeLogin = null;
        ZSSDKAPP.isReducePay = null;
        ZSSDKAPP.isNweAcc = false;
        // "0" is the not-yet-activated value on which ZSUtil.loopingMechanism sends its first
        // activation report.
        ZSSDKAPP.isActivation = "0";
        ZSSDKAPP.first_account = null;
        ZSSDKAPP.first_password = null;
    }

    protected MainActivity startApp() {
        // setup drives the activity through create, start and resume, so Application and SDK
        // start-up has run before tests inspect it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /* The game script calls a registered interface. */
    protected void game(String name, String message) {
        // Fails with the interface name as message when nothing is registered under it; idle then
        // runs what the call posted to the main looper.
        assertTrue(name, activity.getLauncher().callFromGame(name, message));
        idle();
    }

    protected List<String> sentToScript() {
        return activity.getLauncher().sentToScript();
    }

    protected boolean sent(String line) {
        return sentToScript().contains(line);
    }

    /* The value last sent to the script under name, or null. */
    protected String lastSent(String name) {
        // Keeps the last match, e.g. lines "dataSyn a" then "dataSyn b" give "b"; the added space
        // stops a name like dataSynX from matching dataSyn.
        String value = null;
        for (String line : sentToScript()) {
            if (line.startsWith(name + " ")) {
                value = line.substring(name.length() + 1);
            }
        }
        return value;
    }

    protected static void idle() {
        // Runs only tasks already queued on the main looper; replies from network threads can post
        // later, which waitFor handles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /* Runs the main looper until the condition holds, as replies come back from the network. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Each round idles the looper, checks, then sleeps 20 ms so background threads can
        // deliver; after 10 seconds it fails naming what.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    protected void waitForSent(final String line) throws Exception {
        waitFor(line, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent(line);
            }
        });
    }

    protected static List<JSONObject> waitForRequests(final String path, final int count) throws Exception {
        waitFor(count + " requests to " + path, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // At least count, so extra requests also satisfy the wait; the list returned holds
                // every request recorded for the path.
                return server.requests(path).size() >= count;
            }
        });
        return server.requests(path);
    }

    protected static void waitForLog(final String tag, final String start) throws Exception {
        waitFor(tag + " " + start, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logged(tag, start);
            }
        });
    }

    protected static boolean logged(String tag, String start) {
        return !logs(tag, start).isEmpty();
    }

    protected static List<String> logs(String tag, String start) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Matches by prefix, so start "init" finds "init 164810 zsrichmantt".
            if (item.msg.startsWith(start)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    /* Signs in through checkLogin as the game does, and returns the login object sent to the script. */
    protected JSONObject signIn() throws Exception {
        game("checkLogin", "");
        // The reply comes back through the network, so this polls instead of checking once.
        waitForSent("checkLoginDone zstt");
        return waitForLogin();
    }

    /* The login object, which the SDK's thread sends just after "checkLoginDone zstt". */
    protected JSONObject waitForLogin() throws Exception {
        waitFor("dataSyn", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lastSent("dataSyn") != null;
            }
        });
        // Parses the newest value, so a second sign-in in one test returns the newer object.
        return new JSONObject(lastSent("dataSyn"));
    }

    /* An account registered on the stand-in from this device, as the SDK registers one. */
    protected static void registerOnServer(String account, String password) throws Exception {
        // appId and imei are read from ZSSDKAPP at call time, so the account is tied to the values
        // the started app set.
        JSONObject body = new JSONObject().put("appId", ZSSDKAPP.appId).put("account", account)
                .put("password", password).put("imei", ZSSDKAPP.imei);
        // The request must come back with result 0, otherwise the assertion fails the test.
        Request request = new Request.Builder().url("https://gameuser.zs-sdk.example:7070/user/regUser")
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        // try-with-resources closes the response body after it is read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(0, new JSONObject(response.body().string()).getInt("result"));
        }
    }

    protected int id(String name) {
        return id(name, "id");
    }

    protected int id(String name, String type) {
        // Returns 0 when no resource of that name and type exists.
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(Dialog dialog, String name) {
        // The unchecked cast is not checked here, so a wrong T fails with ClassCastException where
        // the caller assigns the result.
        return (T) dialog.findViewById(id(name));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T waitForDialog(final Class<T> type) throws Exception {
        waitFor(type.getSimpleName() + " showing", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Only the most recent dialog is checked, so an older dialog of the wanted type
                // beneath a newer one does not count.
                return type.isInstance(dialog) && dialog.isShowing();
            }
        });
        return (T) ShadowDialog.getLatestDialog();
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // setAccessible allows writing private statics, but setting a static final field still
        // throws IllegalAccessException.
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static Object getField(Object target, String name) throws Exception {
        // getDeclaredField searches only the object's own class, so a field inherited from a
        // superclass throws NoSuchFieldException.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
