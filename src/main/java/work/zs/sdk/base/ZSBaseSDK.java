/*
 * Abstract base that a platform integration subclasses. It declares login, achievement submission,
 * exit, logout, payment and Activity lifecycle hooks, and holds a single listener through which
 * results are reported. A subclass reports a result by calling onCabbageCallBack with a flag
 * string and a Bundle, which is forwarded to the registered ZSSDKListener's onCallBack. Register
 * the listener with setZSSDKListener before starting operations, because callbacks fired while no
 * listener is set are dropped. Debug logging is gated by the static IS_DEBUG flag, which is shared
 * by every instance.
 */
package work.zs.sdk.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

/**
 * @ClassName: ZSBaseSDK
 * @Description: SDK基类  具体平台接入时需继承此类
 */
public abstract class ZSBaseSDK {


    /**
     * Defaults to true, so debug() writes to Logcat unless some caller sets it to false; being
     * static, it applies to every subclass at once.
     */
    public static boolean IS_DEBUG = true;


    public abstract void init(Context context);

    /**
     * Null before registration and after unRegisterCabbageSDKListener; callbacks arriving in
     * either window are silently discarded.
     */
    private ZSSDKListener sdkListener;

    /**
     * @param sdkListener 注册回调监听
     * @throws NullPointerException 空指针异常   注册监听不能为空
     */
    public final void setZSSDKListener(final ZSSDKListener sdkListener) {
        // Rejecting null here keeps null meaning only the unregistered state.
        if (sdkListener == null) {
            throw new NullPointerException("CabbageSDKListener can not be null!");
        }
        this.sdkListener = sdkListener;
    }

    /** 回调方法调用接口  未注册监听时忽略 */
    public final void onCabbageCallBack(final String flag, Bundle data) {
        if (sdkListener != null) {
            sdkListener.onCallBack(flag, data);
        }
    }

    /** SDK退出释放监听 */
    public final void unRegisterCabbageSDKListener() {
        // After this, onCabbageCallBack does nothing until setZSSDKListener is called again.
        sdkListener = null;
    }

    /**调用SDK登录接口  作用于弹出登录界面  登录回调接口 -- onCallBack*/
    public abstract void doLogin();
    
    /**调用SDK记录成就数据  作用于SDK上传记录数据接口  记录回调接口 -- onCallBack*/
    public abstract void doSubmitACHV( Bundle bundle);

    /** 调用SDK退出接口 作用于弹出退出框 退出回调接口 -- onCallBack */
    public abstract void doExitApp();

    /** 调用SDK退出游戏 */
    public abstract void doLogout();
    public abstract void doLogout(boolean bGooleLogOut);


    /** 调用SDK支付接口 作用于弹出支付孔  支付回调接口  -- onCallBack*/
    public abstract void doPay(final Bundle params);

    /** Activity生命周期方法调用 */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    /**
     * Lifecycle events reach the subclass only if the hosting Activity forwards each of them here.
     */
    public abstract void onStart();
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onStop();
    public abstract void onDestroy();
    public abstract void onRestart();
    public abstract void onNewIntent(Intent intent);

    /**返回渠道订单数据，在自己服务器验证时提取*/
    public abstract String getChannelOrderData();

    /**
     * 返回服务器支付验证的字段
     * 在服务器验证信息时提取
     */
    public abstract Bundle serverPayResult();


    /**
     * 打印日志 仅在调试模式下输出
     */
    public static final void debug(String tag, String msg) {
        if (ZSBaseSDK.IS_DEBUG) {
            Log.d(tag, msg);
        }
    }
    public abstract void startCpaturer(Bitmap bmp);
}
