/*
 * Robolectric tests of sign-in: channel registration, saved-login reuse, account switching, guest
 * registration, logout, the one-time activation report, a choice dialog and the SDK's HTTP
 * helpers. Most tests call into the SDK through game(...) and then check requests recorded by the
 * server, log lines, values sent back to the game, and the "lastLogin" preference. Server switches
 * such as is_change and isReduce are set before startApp, so the SDK's first answers carry them.
 * openLoginDialog registers its arguments on the server as account and password pairs, and then
 * waits for LoginDialog.
 */
package com.pellavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import work.zs.mid.sdk.ZSSDK;
import work.zs.mid.sdk.callback.ZSSDKCallback;
import work.zs.mid.sdk.http.ZSBasicKVP;
import work.zs.mid.sdk.http.ZSHttp;
import work.zs.mid.sdk.http.ZSKVP;
import work.zs.mid.sdk.callback.ChooseAccListener;
import work.zs.mid.sdk.util.MD5Util;
import work.zs.mid.sdk.util.OkHttpRequest;
import work.zs.mid.sdk.util.ZSMap2String;
import work.zs.mid.sdk.view.LoginAndReg.AccAndPwdDialog;
import work.zs.mid.sdk.view.LoginAndReg.LoginDialog;
import work.zs.mid.sdk.view.chooseAccount.ZSChooseDia;
import work.zs.sdk.base.ZSSDKAPP;

public class SignInTest extends AppTestBase {

    /**
     * Gives "" when no login is stored, which is also what logout leaves behind.
     */
    private String savedLogin() {
        return activity.getPreferences(Activity.MODE_PRIVATE).getString("lastLogin", "");
    }

    /* With is_change "1", checkLogin lists the accounts (account, password, ...) in LoginDialog. */
    private LoginDialog openLoginDialog(String... accounts) throws Exception {
        server.set("is_change", "1");
        startApp();
        // Arguments come in account, password pairs; an odd count throws
        // ArrayIndexOutOfBoundsException at accounts[i + 1].
        for (int i = 0; i < accounts.length; i += 2) {
            registerOnServer(accounts[i], accounts[i + 1]);
        }
        game("checkLogin", "");
        return waitForDialog(LoginDialog.class);
    }

    @Test
    public void firstSignInRegistersThroughChannelAndSavesLogin() throws Exception {
        startApp();
        JSONObject login = signIn();
        String account = login.getString("account");
        String password = login.getString("password");
        // A first sign-in makes a 30-character account whose password is the account's first six
        // characters.
        assertEquals(30, account.length());
        assertEquals(account.substring(0, 6), password);
        assertEquals(0, login.getInt("type"));
        assertEquals("0", login.getString("ischange"));

        JSONObject reg = server.requests("/user/regUser").get(0);
        assertTrue(server.secure("/user/regUser") && server.secure("/user/login"));
        assertEquals(account, reg.getString("account"));
        // The login request carries the MD5 of the password, not the plain password.
        assertEquals(MD5Util.md5(password), server.requests("/user/login").get(0).getString("password"));
        assertEquals(account, new JSONObject(savedLogin()).getString("account"));
        waitForLog("ReYunGame", "setRegisterWithAccountID " + account);
        assertTrue(logged("Tracking", "setLoginSuccessBusiness " + account));
        assertTrue(server.requests("/crm/game/saveReduce").isEmpty());
    }

    @Test
    public void lostPlayerSignInSavesReduce() throws Exception {
        // With isReduce "1", the sign-in saves a type 2 reduce for the account and skips the
        // register log.
        server.set("isReduce", "1");
        startApp();
        String account = signIn().getString("account");
        JSONObject reduce = waitForRequests("/crm/game/saveReduce", 1).get(0);
        assertEquals(2, reduce.getInt("type"));
        assertEquals(account, reduce.getString("accountid"));
        assertFalse(logged("ReYunGame", "setRegisterWithAccountID"));
    }

    @Test
    public void savedLoginSignsInWithoutChannel() throws Exception {
        startApp();
        String account = signIn().getString("account");
        // As after a restart: the SDK has no login and the account is not new.
        setStatic(ZSSDK.class, "isLogin", false);
        // Together with clearing isLogin, this puts the SDK in the state it has after a restart:
        // checkLogin must then reuse the saved login and log setLoginWithAccountID instead of a
        // registration.
        ZSSDKAPP.isNweAcc = false;
        game("checkLogin", "");
        waitForRequests("/user/login", 2);
        waitForLog("ReYunGame", "setLoginWithAccountID " + account);
        // Only one channel login and one registration in all, so the second sign-in used the saved
        // login.
        assertEquals(1, logs("GQ", "CHANNEL LOGIN").size());
        assertEquals(1, server.requests("/user/regUser").size());
        assertEquals(account, server.requests("/user/login").get(1).getString("account"));
        // "zstt" is what checkLoginDone sends the game on success.
        assertEquals("zstt", lastSent("checkLoginDone"));
    }

    @Test
    public void refusedLoginTellsGameZero() throws Exception {
        startApp();
        JSONObject login = signIn();
        // Changing the saved password makes the server refuse the login, and the game receives
        // "0".
        login.put("password", "changed");
        activity.getPreferences(Activity.MODE_PRIVATE).edit().putString("lastLogin", login.toString()).commit();
        game("checkLogin", "");
        waitForSent("checkLoginDone 0");
    }

    @Test
    public void accountSwitchListsAccountsAndSignsInWithChosenOne() throws Exception {
        // The dialog prefills the first registered pair.
        LoginDialog dialog = openLoginDialog("alice01", "pw1111", "bob0002", "pw2222");
        EditText account = view(dialog, "account");
        EditText password = view(dialog, "password");
        assertEquals("alice01", account.getText().toString());
        assertEquals("pw1111", password.getText().toString());

        view(dialog, "iv_ListAccount").performClick();
        // The arrow opens a popup listing the saved accounts.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        // Tapping a row's account fills both fields and closes the popup; tapping a row's close
        // view removes that row from the adapter.
        rows.getView(1, null, list).findViewById(id("zs_text_account")).performClick();
        assertEquals("bob0002", account.getText().toString());
        assertEquals("pw2222", password.getText().toString());
        assertFalse(popup.isShowing());
        rows.getView(0, null, list).findViewById(id("zs_close_row")).performClick();
        assertEquals(1, rows.getCount());

        // A login picked from the list sends the stored password as it is and reports type 1; a
        // typed one, checked below, sends the MD5 and reports type 0.
        view(dialog, "btnLogin").performClick();
        waitForSent("checkLoginDone zstt");
        JSONObject sentLogin = server.requests("/user/login").get(0);
        assertEquals("bob0002", sentLogin.getString("account"));
        assertEquals("pw2222", sentLogin.getString("password"));
        assertEquals(1, waitForLogin().getInt("type"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void typedAccountSignsInWithMd5Password() throws Exception {
        LoginDialog dialog = openLoginDialog("carol03", "pw3333");
        EditText account = view(dialog, "account");
        account.setText("carol03");
        // The editor action on the account field stands in for the keyboard's Next key before the
        // password is typed.
        account.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        ((EditText) view(dialog, "password")).setText("pw3333");
        view(dialog, "btnLogin").performClick();
        waitForSent("checkLoginDone zstt");
        assertEquals(MD5Util.md5("pw3333"), server.requests("/user/login").get(0).getString("password"));
        assertEquals(0, waitForLogin().getInt("type"));
    }

    @Test
    public void guestRegistrationRefusesTakenAccountThenSignsIn() throws Exception {
        LoginDialog login = openLoginDialog("taken01", "pw1111");
        view(login, "btnReg").performClick();
        AccAndPwdDialog guest = waitForDialog(AccAndPwdDialog.class);
        EditText account = view(guest, "account");
        EditText password = view(guest, "password");
        // The guest dialog suggests a random 9-character account and a 6-character password, and
        // hides the login dialog while it shows.
        assertEquals(9, account.getText().length());
        assertEquals(6, password.getText().length());
        assertFalse(login.isShowing());

        String random = account.getText().toString();
        // A taken account is refused with a toast, and the guest dialog stays open.
        account.setText("taken01");
        view(guest, "btnLogin").performClick();
        waitFor("toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "账号已经存在，请重新输入".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(guest.isShowing());

        // Back swaps the two dialogs again.
        view(guest, "btnBack").performClick();
        idle();
        assertTrue(login.isShowing());
        assertFalse(guest.isShowing());

        view(login, "btnReg").performClick();
        idle();
        assertTrue(guest.isShowing());
        view(guest, "btnLogin").performClick();
        waitForSent("checkLoginDone zstt");
        // The third recorded registration is the one that succeeded; its account differs from the
        // first suggestion, so reopening the dialog made a new one.
        String registered = server.requests("/user/regUser").get(2).getString("account");
        assertNotEquals(random, registered);
        assertEquals(registered, waitForLogin().getString("account"));
        assertFalse(guest.isShowing());
    }

    @Test
    public void logoutClearsLoginShowsAccountsAndIgnoresRepeat() throws Exception {
        LoginDialog first = openLoginDialog("dave004", "pw4444");
        view(first, "btnLogin").performClick();
        waitForSent("checkLoginDone zstt");
        assertTrue(savedLogin().contains("dave004"));

        // The second logout comes right after the first and is ignored, so only one new dialog
        // opens.
        game("logout", "");
        game("logout", "");
        LoginDialog second = waitForDialog(LoginDialog.class);
        assertNotSame(first, second);
        assertEquals("", savedLogin());
        assertNull(ZSSDKAPP.account);
        Thread.sleep(300);
        idle();
        // Two account-list requests in all: one for the first dialog and one for the logout that
        // was accepted.
        assertEquals(2, server.requests("/finance/user/accountList").size());

        // A login result lets the next logout through; the SDK's forced logout clears it too.
        view(second, "btnLogin").performClick();
        waitFor("second login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return savedLogin().contains("dave004");
            }
        });
        // A forced logout clears the saved login and the password even without a new dialog.
        ZSSDK.getsInst().logout(true);
        assertEquals("", savedLogin());
        assertNull(ZSSDKAPP.password);
    }

    @Test
    public void startSendsActivationReportOnce() throws Exception {
        startApp();
        // Activation is done once ZSSDKAPP.isActivation becomes "1".
        waitFor("activation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(ZSSDKAPP.isActivation);
            }
        });
        JSONObject report = server.requests("/finance/user/fisrt_up").get(0);
        assertEquals(ZSSDKAPP.appId, report.getString("appId"));
        // The sign is MD5 of appId, "&" and appKey joined.
        assertEquals(MD5Util.md5(ZSSDKAPP.appId + "&" + ZSSDKAPP.appKey), report.getString("sign"));

        // Restarting the activity must not send the activation report again, so fisrt_up still has
        // one request.
        controller.pause().stop().destroy();
        startApp();
        Thread.sleep(300);
        idle();
        assertEquals(1, server.requests("/finance/user/fisrt_up").size());
    }

    @Test
    public void chooseDialogHandsTappedIndexToListener() throws Exception {
        startApp();
        // -1 marks that the listener has not been called yet.
        final int[] chosen = {-1};
        ZSChooseDia.getsInst().init(activity, Arrays.asList("alice01", "bob0002"), new ChooseAccListener() {
            @Override
            public void chooseAcc(int position) {
                chosen[0] = position;
            }
        });
        ZSChooseDia.getsInst().showDia();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = (ListView) dialog.findViewById(id("acc_list"));
        // populateItems lays out the rows, so getChildAt can reach them.
        shadowOf(list).populateItems();
        assertEquals("bob0002", ((android.widget.TextView) list.getChildAt(1).findViewById(id("tv_acc_name"))).getText().toString());
        shadowOf(list).performItemClick(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The listener is not called on the click itself; it runs only after 200 ms of main-looper
        // time.
        assertEquals(-1, chosen[0]);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, chosen[0]);
        assertFalse(dialog.isShowing());

        // A new list confirmed without a tap gives its first row, not the earlier tap.
        ZSChooseDia.getsInst().init(activity, Arrays.asList("carol03"), new ChooseAccListener() {
            @Override
            public void chooseAcc(int position) {
                chosen[0] = position;
            }
        });
        ZSChooseDia.getsInst().showDia();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, chosen[0]);
    }

    @Test
    public void zsHttpPostsAndGetsThroughStandIn() throws Exception {
        startApp();
        // Callbacks may arrive on other threads while the test thread polls the list, hence the
        // copy-on-write list.
        final List<String> results = new java.util.concurrent.CopyOnWriteArrayList<>();
        ZSSDKCallback record = new ZSSDKCallback() {
            @Override
            public void onResult(String flag, JSONObject json) {
                results.add(flag + "|" + json);
            }
        };
        List<ZSKVP> data = Arrays.<ZSKVP>asList(new ZSBasicKVP("account", "erin005"),
                new ZSBasicKVP("password", "pw5555"), new ZSBasicKVP("imei", ""));
        // Each result is recorded as flag, "|" and JSON; the success flag starts the string.
        new ZSHttp().sendPost("http://gameuser.zs-sdk.example:7070/user/regUser", data, record);
        waitForResults(results, 1);
        assertTrue(results.get(0), results.get(0).startsWith("HTTP_REQUEST_SUCCESS|"));
        assertEquals("erin005", server.requests("/user/regUser").get(0).getString("account"));

        // Posting the same account again fails with code 1, and the fail flag begins with a space.
        new ZSHttp().sendPost("http://gameuser.zs-sdk.example:7070/user/regUser", data, record);
        waitForResults(results, 2);
        String[] fail = results.get(1).split("\\|", 2);
        assertEquals(" HTTP_REQUEST_FAIL", fail[0]);
        assertEquals(1, new JSONObject(fail[1]).getInt("code"));

        // The answer's content field is itself JSON text, so it is parsed a second time.
        new ZSHttp().sendGet("http://finance.zs-sdk.example/finance/user/changeLogin", "appId=zs", 1, record);
        waitForResults(results, 3);
        JSONObject content = new JSONObject(new JSONObject(results.get(2).split("\\|", 2)[1]).getString("content"));
        assertEquals("0", content.getString("is_change"));
        assertEquals("zs", server.requests("/finance/user/changeLogin").get(0).getString("appId"));

        // A status other than 200, and a body that is not JSON, are reported as failures.
        new ZSHttp().sendPost("http://finance.zs-sdk.example/no/such/path", data, record);
        waitForResults(results, 4);
        assertEquals(" HTTP_REQUEST_FAIL|null", results.get(3));
        new ZSHttp().sendPost("http://finance.zs-sdk.example/finance/finance/recharge",
                Arrays.<ZSKVP>asList(new ZSBasicKVP("payAmt", "100")), record);
        waitForResults(results, 5);
        // The recharge answer's url gives a page whose body is not JSON; a GET to it and an
        // OkHttpRequest call both report failure with null.
        String page = new JSONObject(new JSONObject(results.get(4).split("\\|", 2)[1]).getString("content")).getString("url");
        new ZSHttp().sendGet(page, "", 1, record);
        waitForResults(results, 6);
        assertEquals(" HTTP_REQUEST_FAIL|null", results.get(5));
        OkHttpRequest.httpRequest(page, "{}", record);
        waitForResults(results, 7);
        assertEquals(" HTTP_REQUEST_FAIL|null", results.get(6));

        // sign goes last once, however its key was made.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", "zs");
        // new String("sign") is a different object from the literal, so the check shows that the
        // key is matched by value, not by identity.
        params.put(new String("sign"), "abc");
        assertEquals("appId=zs&sign=abc", ZSMap2String.mapToString(params));
    }

    /**
     * Waits until at least count results are in; later results can already be present.
     */
    private static void waitForResults(final List<String> results, final int count) throws Exception {
        waitFor(count + " results", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.size() >= count;
            }
        });
    }
}
