/*
 * Declares one callback taking a result code string and a Bundle of data.
 */
package work.zs.sdk.base;

import android.os.Bundle;

/**
 * 渠道SDK回调监听
 */
public interface ZSSDKListener {
    void onCallBack(String callbackCode, Bundle data);
}
