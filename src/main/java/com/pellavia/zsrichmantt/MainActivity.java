/*
 * Bridges the game's JavaScript layer, run by the launcher that GameActivity provides, to ZSSDK.
 * setExternalInterfaces registers named script entry points that route to the login, logout,
 * payment and role-report methods, and each of these builds an SDK request from the JSON string
 * the script passes. Results come back later through the one callback registered in onCreate,
 * keyed by a flag string, and are pushed back to the script with callExternalInterface. The static
 * openid taken from the login result is reused by later reports and payments, so login has to
 * finish before those calls carry a real account. Every lifecycle callback runs the superclass
 * first and then forwards to ZSSDK.
 */
package com.pellavia.zsrichmantt;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.pellavia.GameActivity;
import com.pellavia.JSON;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

import work.zs.mid.sdk.ZSSDK;
import work.zs.mid.sdk.callback.ZSSDKCallback;
import work.zs.mid.sdk.model.ZSSDKACHV;

public class MainActivity extends GameActivity {
    /**
     * Holds the account id from the last LOGIN_SUCCESS result and stays empty until then. Role
     * reports send it as the open UID, and payments send it as channel_openid.
     */
    private static String openid = "";
    private static int jh_openid = 0;
    private static String jh_token = "";
    private static String sign = "";

    private JSONObject loginJson;
    /**
     * Static, so the logout guard is shared by every instance of this activity. It is cleared by a
     * login result or a failed logout.
     */
    private static boolean isLogout = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The SDK is given the activity before the callback is attached. Login, pay, logout and
        // exit results all arrive through that callback, keyed by a flag.
        ZSSDK.getsInst().onCreate(this);
        ZSSDK.getsInst().isShowLog(true);
        ZSSDK.getsInst().setZSSDKCallback(new ZSSDKCallback() {
            @Override
            public void onResult(String flag,JSONObject result) {
                // Flags not listed here have no effect. The INIT, START_CAPTURER, switch-account
                // and LOGOUT_SUCCESS cases only log or do nothing.
                switch (flag){
                        case "INIT_SUCCESS":
                            Log.d("XCC","init_data = "+result.toString());
                            break;
                        case "LOGIN_SUCCESS":
                            loginJson = result;
                            // The script is first told that login succeeded, using the fixed tag
                            // "zstt", and then gets the whole result JSON through dataSyn.
                            // Clearing isLogout lets a later logout request through.
                            openid = result.optString("account");
                            launcher.callExternalInterface("checkLoginDone", "zstt");
                            launcher.callExternalInterface("dataSyn", result.toString());
                            isLogout = false;
                        break;
                        case "LOGIN_FAIL":
                            // The script gets "0" as the login result, and the logout guard is
                            // released.
                            launcher.callExternalInterface("checkLoginDone", "0");
                            isLogout = false;
                        break;
                        case "PAY_SUCCESS":
                            Log.i("XCC_YYB","PAY_SUCCESS");
                            try {
                                // On success the script receives {"t":"pay","result":0}, and
                                // PAY_FAIL sends the same shape with result -1. A JSONException
                                // from put is swallowed, so nothing reaches the script in that
                                // case.
                                JSONObject tempJson = new JSONObject();
                                tempJson.put("t", "pay");
                                tempJson.put("result", 0);
                                launcher.callExternalInterface("NativeToJS", tempJson.toString());
                            } catch (JSONException e) {
                            }
                        break;
                        case "PAY_FAIL":
                            Log.i("XCC","PAY_FAIL");
                            try {
                                JSONObject tempJson = new JSONObject();
                                tempJson.put("t", "pay");
                                tempJson.put("result", -1);
                                launcher.callExternalInterface("NativeToJS", tempJson.toString());
                            } catch (JSONException e) {
                            }
                        break;
                        case "START_CAPTURER":
                            break;
                        case "LOGOUT_SUCCESS":
                            Log.i("XCC","LOGOUT_SUCCESS");
                            break;
                        case "LOGOUT_FAIL":
                            Log.i("miss","LOGOUT_FAIL");
                            Log.i("FLAG","LOGOUT_FAIL");
                            // Only a failed logout clears the guard here. LOGOUT_SUCCESS leaves it
                            // set until the next login result arrives.
                            isLogout = false;
                            break;
                        case "EXIT_SUCCESS":
                            Log.i("XCC","json = "+result.toString());
                            try {
                                // getString throws if exit_existed is missing, but the exception
                                // is only printed and the activity still finishes.
                                Log.i("XCC","exit ="+result.getString("exit_existed"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.i("XCC","EXIT_SUCCESS");
                            finish();
                            break;
                        case "EXIT_FAIL":
                            // The exit was declined, so the activity stays open and only a short
                            // toast is shown.
                            Toast.makeText(MainActivity.this, "exit_cancle", Toast.LENGTH_SHORT).show();
                            break;
                        case "SWITCH_ACCOUNT_SUCCESS":
                            Log.i("XCC","SWITCH_ACCOUNT_SUCCESS");
                            break;
                        case "SWITCH_ACCOUNT_FAIL":
                            Log.i("XCC","SWITCH_ACCOUNT_FAIL");
                            break;

            }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the activity by itself. It closes only when
        // the SDK answers with EXIT_SUCCESS.
        ZSSDK.getsInst().exitApp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZSSDK.getsInst().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSSDK.getsInst().onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZSSDK.getsInst().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZSSDK.getsInst().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZSSDK.getsInst().onDestroy(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZSSDK.getsInst().onRestart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZSSDK.getsInst().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZSSDK.getsInst().onNewIntent(intent);
    }


    public void login() {
        Log.d("GQ", "MAIN LOGIN");


        // Nothing is returned here. The outcome reaches the script later, through checkLoginDone
        // in the callback.
        ZSSDK.getsInst().login();
    }

    public void logout() {
        // Repeated logout requests are dropped until a login result or a failed logout clears the
        // flag.
        if (isLogout == false) {
            Log.d("GQ", "MAIN LOGOUT");

            isLogout = true;
            ZSSDK.getsInst().logout();
        }
    }

    public void enterGame(String jsonString) {
        doSubmit(jsonString,2);
    }

    public void createRole(String jsonString) {
        doSubmit(jsonString,1);

    }

    /**
     * Turns the script's JSON into one role report and submits it. type is the data type code:
     * createRole passes 1, enterGame passes 2 and updateRole passes 3. Only type 1 also attaches
     * loginTime, so a createRole call copies the JSON's loginTime, while an upLv call leaves it
     * unset.
     */
    public void doSubmit(String jsonString,int type){

        JSONObject jsonObject = JSON.parse(jsonString);
        String SERVER_NO = JSON.getString(jsonObject, "realmId");
        String SERVER_NAME = JSON.getString(jsonObject, "realmName");
        String ROLE_ID = JSON.getString(jsonObject, "roleId");
        String ROLE_NAME = JSON.getString(jsonObject, "roleName");
        String mapId = JSON.getString(jsonObject, "mapId");
        String loginTime = JSON.getString(jsonObject, "loginTime");
        int ROLE_LEVEL = JSON.getInt(jsonObject, "roleLevel");
        int vLv = JSON.getInt(jsonObject, "vLv");
        int gc = JSON.getInt(jsonObject, "gc");
        ZSSDKACHV zssdkachv = new ZSSDKACHV();
        // openid is the static value taken at login, so a report sent before LOGIN_SUCCESS carries
        // an empty open UID.
        zssdkachv.setUser_id(jh_openid);
        zssdkachv.setOpenUID(openid);
        zssdkachv.setRoleId(ROLE_ID);
        zssdkachv.setRoleName(ROLE_NAME);
        zssdkachv.setLevel(ROLE_LEVEL);
        zssdkachv.setServerID(SERVER_NO);
        zssdkachv.setServerName(SERVER_NAME);
        zssdkachv.setVip(vLv);
        zssdkachv.setUserStep(mapId);
        zssdkachv.setYuanbao(gc);
        zssdkachv.setDataType(type);
        if(type==1){
            zssdkachv.setLoginTime(loginTime);
        }
        if(type==5){
            zssdkachv.setLogoutTime("23231");
        }
        ZSSDK.getsInst().submitACHV(zssdkachv);
    }
    public void updateRole(String jsonString) {
        doSubmit(jsonString,3);
    }

    public void doPay(String jsonString) {

        // If jsonString is not valid JSON, the exception is swallowed and jsonobject is still null
        // when the fields below are read.
        JSONObject jsonobject = null;
        try {
            jsonobject = new JSONObject(jsonString);
        }
        catch (JSONException e) {

        }
        String PAY_GOODS_NAME = JSON.getString(jsonobject, "PAY_GOODS_NAME");
        String PAY_AMOUNT = JSON.getString(jsonobject , "PAY_AMOUNT");
        String PAY_GAME_TRADE_NO = JSON.getString(jsonobject , "PAY_GAME_TRADE_NO");
        String PAY_SERVER_ID = JSON.getString(jsonobject, "PAY_SERVER_ID");
        String PAY_SERVER_NAME = JSON.getString(jsonobject , "PAY_SERVER_NAME");
        String PAY_ROLE_ID = JSON.getString(jsonobject, "PAY_ROLE_ID");
        String PAY_ROLE_NAME = JSON.getString(jsonobject, "PAY_ROLE_NAME");
        String PAY_GOODS_ID = JSON.getString(jsonobject, "PAY_GOODS_ID");
        String NOTIFY_URL = JSON.getString(jsonobject, "NOTIFY_URL");
        String PAY_GAME_NAME = JSON.getString(jsonobject, "PAY_GAME_NAME");
        int PAY_ROLE_LEVEL = JSON.getInt(jsonobject, "PAY_ROLE_LEVEL");
        int PAY_USER_STEP = JSON.getInt(jsonobject, "PAY_USER_STEP");
        int PAY_REPORT = JSON.getInt(jsonobject, "PAY_REPORT");

        // Each JSON field is copied under the SDK's own key; for example, PAY_AMOUNT becomes
        // amount and PAY_GAME_TRADE_NO becomes game_trade_no. The login openid is added as
        // channel_openid.
        Bundle bundle = new Bundle();
        Log.d("XCC", "openid = "+openid);
        bundle.putString("channel_openid", openid);
        bundle.putString("goodsName", PAY_GOODS_NAME);
        bundle.putString("amount", PAY_AMOUNT);
        bundle.putString("game_trade_no", PAY_GAME_TRADE_NO);
        bundle.putString("server_id", PAY_SERVER_ID);
        bundle.putString("server_name", PAY_SERVER_NAME);
        bundle.putString("role_id", PAY_ROLE_ID);
        bundle.putString("role_name", PAY_ROLE_NAME);
        bundle.putInt("role_level", PAY_ROLE_LEVEL);
        bundle.putInt("user_step",PAY_USER_STEP);
        bundle.putString("goodsId", PAY_GOODS_ID);
        bundle.putString("notifyUrl", NOTIFY_URL);
        bundle.putString("gameName", PAY_GAME_NAME);
        bundle.putInt("report",PAY_REPORT);

        // Nothing is returned here. The callback's PAY_SUCCESS and PAY_FAIL cases send the result
        // to the script.
        ZSSDK.getsInst().pay(bundle);
    }

    @Override
    protected void setExternalInterfaces() {
        // The parent's interfaces are registered first, then the names the script calls are added.
        // checkLogin and logout ignore their argument, while pay, stat, upLv and createRole pass
        // the JSON string on, with stat reporting as type 2 and upLv as type 3.
        super.setExternalInterfaces();

        launcher.setExternalInterface("checkLogin", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String value) {
                login();
            }
        });
        launcher.setExternalInterface("logout", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String value) {
                logout();
            }
        });
        launcher.setExternalInterface("pay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String msg) {
                Log.d("pay:", msg);
                doPay(msg);
            }
        });
        launcher.setExternalInterface("stat", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String game) {
                Log.d("开始上报1:", game);
            enterGame(game);
            }
        });
        launcher.setExternalInterface("upLv", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String lv) {
                Log.d("开始上报2:", lv);
                updateRole(lv);
            }
        });
        launcher.setExternalInterface("createRole", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String info) {
                Log.d("开始上报0:", info);
               createRole(info);
            }
        });


    }


}
