/*
 * Operations a host app calls on the SDK: login and logout, payment described by a Bundle,
 * achievement submission, exit and an image capture taking a Bitmap.
 */
package work.zs.mid.sdk;

import android.graphics.Bitmap;
import android.os.Bundle;

import work.zs.mid.sdk.model.ZSSDKACHV;

/**
 * SDK对外接口
 */
public interface ZSBaseSDK {

    void login();

    void pay(Bundle payBundle);

    void submitACHV(ZSSDKACHV achievements);

    void exitApp();

    void logout();

    void logout(boolean force);

    void startCpaturer(Bitmap bitmap);
}
