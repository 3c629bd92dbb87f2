/*
 * Runs at process start: reads app meta-data from the manifest into static fields of ZSSDKAPP,
 * initialises TeaAgent with the TT values, and then starts Tracking and ReYunGame with the stored
 * ReYun keys and channel ID. The two ReYun calls sit outside the try, so they run even when the
 * package lookup or the TT_APP_ID parse fails. In that case they receive whatever the ZSSDKAPP
 * fields held when the exception was thrown.
 */
package work.zs.mid.sdk.proxy;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.reyun.sdk.ReYunGame;
import com.reyun.tracking.sdk.Tracking;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;

import work.zs.sdk.base.ZSSDKAPP;

public class ZSApplication  extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA);
            // A missing meta-data key makes get return null, which String.valueOf turns into the
            // text "null" rather than leaving the field null.
            ZSSDKAPP.thirdChannelID = String.valueOf(appInfo.metaData.get("THIRD_CHANNEL_APP_ID"));

            ZSSDKAPP.packageName = getApplicationContext().getPackageName();
            ZSSDKAPP.appId = String.valueOf(appInfo.metaData.get("ZS_APP_ID"));
            ZSSDKAPP.appKey = String.valueOf(appInfo.metaData.get("ZS_APP_KEY"));
            ZSSDKAPP.reYunAppkey = String.valueOf(appInfo.metaData.get("RE_YUN_APPKEY"));
            ZSSDKAPP.reYunAppid = String.valueOf(appInfo.metaData.get("RE_YUN_APPID"));

            // The TT name and ID stay local; they are used only to build the TeaAgent config
            // below.
            String tt_appname = String.valueOf(appInfo.metaData.get("TT_APP_NAME"));
            String tt_appid = String.valueOf(appInfo.metaData.get("TT_APP_ID"));

            // TT_APP_ID must be a decimal integer; otherwise TeaAgent is not initialised.
            TeaAgent.init(TeaConfigBuilder.create(getApplicationContext())
                    .setAid(Integer.parseInt(tt_appid))
                    .setAppName(tt_appname)
                    .setChannel("示例渠道")
                    .createTeaConfig());

        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            // Only the two listed exceptions are caught; the stack trace is the only report, and
            // start-up continues with the ReYun calls.
            e.printStackTrace();
        }

        // Reads the app id and channel from the statics written above, so it must stay after the
        // try block.
        Tracking.initWithKeyAndChannelId(getApplicationContext(),ZSSDKAPP.reYunAppid,ZSSDKAPP.thirdChannelID);
        ReYunGame.initWithKeyAndChannelId(getApplicationContext(),ZSSDKAPP.reYunAppkey,ZSSDKAPP.thirdChannelID);

    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
