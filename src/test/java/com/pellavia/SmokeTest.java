package com.pellavia;

import static org.junit.Assert.*;

import com.pellavia.zsrichmantt.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import work.zs.sdk.base.ZSSDKAPP;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("zs_app_1001", ZSSDKAPP.appId);
        assertTrue(a.getLauncher().isRuntimeStarted());
        a.getLauncher().callFromGame("getPlatform", "");
        System.out.println(a.getLauncher().sentToScript());
    }
}
