/*
 * Tests of app start-up and the game script's simple calls. Starting MainActivity must load
 * manifest metadata into ZSSDKAPP, initialize analytics and the Egret runtime views, and create
 * the SDK with its dialogs; the script must get platform, channel and runtime version answers;
 * initBegin must remove the loading views just once; copy must fill the clipboard; back, pause and
 * destroy must reach the channel and analytics. Checks read logged tags, lines sent to the script,
 * views and reflected fields.
 */
package com.pellavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zs.channel.ZSSDKClient;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import work.zs.mid.sdk.ZSSDK;
import work.zs.mid.sdk.proxy.ZSApplication;
import work.zs.sdk.base.ZSBaseSDK;
import work.zs.sdk.base.ZSSDKAPP;

public class GameStartTest extends AppTestBase {

    @Test
    public void startLoadsMetaDataAnalyticsScreenRuntimeAndSdk() throws Exception {
        startApp();
        assertEquals("zs_app_1001", ZSSDKAPP.appId);
        assertEquals("zs_app_key_1001", ZSSDKAPP.appKey);
        assertEquals("zs_channel_0", ZSSDKAPP.thirdChannelID);
        assertEquals("com.pellavia", ZSSDKAPP.packageName);
        // logged matches by prefix, so these checks still pass if more text follows.
        assertTrue(logged("TeaAgent", "init 164810 zsrichmantt"));
        assertTrue(logged("Tracking", "initWithKeyAndChannelId reyun_app_id zs_channel_0"));
        assertTrue(logged("ReYunGame", "initWithKeyAndChannelId reyun_app_key zs_channel_0"));

        // EgretRuntime logs the layout id it received, so this shows the runtime views were built
        // on R.id.rootLayout.
        assertTrue(logged("EgretRuntime", "initViews " + R.id.rootLayout));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingView).getVisibility());
        assertNotNull(activity.findViewById(R.id.progressLayout));
        assertTrue(logged("EgretRuntime", "startRuntime"));

        // assertSame requires the SDK to hold the channel client's singleton instance itself, not
        // an equal copy.
        assertSame(ZSSDKClient.getInstance(), ZSSDK.getsInst().getmClientSDK());
        assertNotNull(getField(ZSSDK.getsInst(), "loginDialog"));
        assertNotNull(getField(ZSSDK.getsInst(), "accDialog"));
        assertNotNull(ZSSDKAPP.uuid);

        // Without TT_APP_ID the Application still starts, only TeaAgent is left out.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.pellavia")
                .applicationInfo.metaData.remove("TT_APP_ID");
        // Clearing the log first makes the assertions below see only the second onCreate's output.
        ShadowLog.clear();
        ((ZSApplication) RuntimeEnvironment.getApplication()).onCreate();
        // With TT_APP_ID gone there is no TeaAgent init, while Tracking still starts with the same
        // key and channel.
        assertFalse(logged("TeaAgent", "init"));
        assertTrue(logged("Tracking", "initWithKeyAndChannelId reyun_app_id zs_channel_0"));
    }

    @Test
    public void gameAsksPlatformChannelAndRuntimeVersion() {
        startApp();
        game("getPlatform", "");
        game("getChannelId", "");
        game("getRunetimeVersion", "");
        // The expected platform comes from the R.string.platform resource, so changing that string
        // needs no test change.
        assertTrue(sent("getPlatformDone " + activity.getString(R.string.platform)));
        assertTrue(sent("getChannelIdDone 0"));
        assertTrue(sent("getRunetimeVersionDone 0.1.15"));
    }

    @Test
    public void initBeginRemovesLoadingViewsOnce() throws Exception {
        startApp();
        final FrameLayout root = (FrameLayout) activity.findViewById(R.id.rootLayout);
        game("initBegin", "start");
        // The views are polled for instead of checked once, because their removal can finish after
        // game has idled the looper.
        waitFor("loading views removed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.loadingView) == null;
            }
        });
        assertNull(activity.findViewById(R.id.progressLayout));
        // Child count after the first removal, compared again after the second initBegin.
        int children = root.getChildCount();

        game("initBegin", "again");
        // The sleep and idle let any work the second call posts run; an unchanged child count
        // shows it removed or added nothing.
        Thread.sleep(100);
        idle();
        assertEquals(children, root.getChildCount());
    }

    @Test
    public void copyPutsTextOnClipboard() {
        startApp();
        game("copy", "hello");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // copyDone 1 is the reply the script gets once the clip is set.
        assertTrue(sent("copyDone 1"));
    }

    @Test
    public void backExitsThroughTheChannel() {
        startApp();
        assertFalse(activity.isFinishing());
        // The exit path finishes the activity only after the looper idles, so isFinishing is
        // checked after idle.
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesAnalyticsAndDestroyReleasesChannel() throws Exception {
        startApp();
        // The resume log names the activity class; startApp's setup has already reached onResume.
        assertTrue(logged("TeaAgent", "onResume com.pellavia.zsrichmantt.MainActivity"));
        controller.pause();
        assertTrue(logged("TeaAgent", "onPause com.pellavia.zsrichmantt.MainActivity"));
        controller.stop().destroy();
        assertTrue(logged("Tracking", "exitSdk"));
        // This ZSBaseSDK is the work.zs.sdk.base class, whose sdkListener field the channel client
        // inherits; a null value after destroy shows the listener was released.
        java.lang.reflect.Field listener = ZSBaseSDK.class.getDeclaredField("sdkListener");
        listener.setAccessible(true);
        assertNull(listener.get(ZSSDKClient.getInstance()));
    }
}
