/*
 * Keeps the last login as one JSON string in the calling Activity's private preferences, restores
 * its fields into ZSSDKAPP statics, and wipes that preferences file. Activity.getPreferences names
 * the file after the activity class, so write, read and delete must be called from the same
 * activity class to see the same data.
 */
package work.zs.mid.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import work.zs.sdk.base.ZSSDKAPP;

public class AccSaved {

    static final String LAST_LOGIN_KEY = "lastLogin";

    /**
     * Stores the string as given with no JSON check; commit writes synchronously and its boolean
     * result is ignored.
     */
    public static void writeLastLogin(Activity activity,String string) {
        SharedPreferences info = activity.getPreferences(Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = info.edit();
        editor.putString(LAST_LOGIN_KEY, string);
        editor.commit();
    }

    /**
     * Expects the keys account, password, type (an int) and ischange. getString and getInt throw
     * on a missing key, so if "type" is absent, account and password are updated while loginType
     * and isChangeLogin keep their old values. An empty or absent entry changes nothing.
     */
    public static void getLastLogin(Activity activity){
        SharedPreferences info = activity.getPreferences(Context.MODE_PRIVATE);
        String userAccountsInfo = info.getString(LAST_LOGIN_KEY, "");

        try {
            if (!TextUtils.isEmpty(userAccountsInfo)) {

                JSONObject jsonObject = new JSONObject(userAccountsInfo);
                ZSSDKAPP.account = jsonObject.getString("account");
                ZSSDKAPP.password = jsonObject.getString("password");
                ZSSDKAPP.loginType = jsonObject.getInt("type");
                ZSSDKAPP.isChangeLogin = jsonObject.getString("ischange");

                Log.d("AccSaved", "ZSSDKAPP.isChangeLogin =" + ZSSDKAPP.isChangeLogin);
                Log.d("AccSaved", "ZSSDKAPP.account =" + ZSSDKAPP.account);
                Log.d("AccSaved", "ZSSDKAPP.password =" + "******");
                Log.d("AccSaved", "ZSSDKAPP.loginType =" + ZSSDKAPP.loginType);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * clear removes every key in this activity's preferences, not only lastLogin.
     */
    public static void deleData(Activity activity){
        SharedPreferences info = activity.getPreferences(Context.MODE_PRIVATE);
        //利用SharedPreferences的edit（）方法来获取编辑器
        //利用edit（）获取编辑器后，利用它的clear（）把之前的清除
        SharedPreferences.Editor edit=info.edit()
                .clear();
        //使用Editor的commit（）提交修改
        edit.commit();
    }
}
