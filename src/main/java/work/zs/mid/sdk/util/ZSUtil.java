/*
 * Static helpers that read device and network details, build order numbers, open the H5 payment
 * page and report first activation. Device lookups catch any exception, such as a refused
 * permission, and fall back to an empty string through orEmpty. Activation reporting reads and
 * sets the shared ZSSDKAPP.isActivation flag and reschedules itself on the main looper until the
 * server answers result 0. Most methods need a Context only to reach system services or resources.
 */
package work.zs.mid.sdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import work.zs.mid.sdk.callback.ZSSDKCallback;
import work.zs.mid.sdk.conf.ZSConf;
import work.zs.mid.sdk.http.ZSClientParams;
import work.zs.mid.sdk.view.web.WebActivity;
import work.zs.sdk.base.ZSSDKAPP;

/**
 * 工具类：设备信息、订单号、H5支付、网络状态
 * 系统拒绝提供的设备信息以空字符串返回
 */
@SuppressLint("MissingPermission")
public class ZSUtil {

    /**
     * Shared by all threads; its count modulo 1000 becomes the last three digits of each order
     * number, so up to 1000 calls within one millisecond for the same appId get distinct numbers.
     */
    private static final AtomicInteger ORDER_SEQ = new AtomicInteger();
    /**
     * Wait of 10 seconds before loopingMechanism reports activation again after a failed or
     * rejected reply.
     */
    private static final int ACTIVATION_RETRY_MS = 10000;

    public static String getLocalMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // A missing Wi-Fi service causes a NullPointerException caught below, and a null MAC
            // becomes an empty string.
            return orEmpty(wifi.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Needs no permission: the hash of the joined board, brand, device, maker, model and product
     * fills the high 64 bits and the fingerprint hash the low 64 bits, each int widened to long,
     * so devices with identical builds get the same UUID.
     */
    public static String getUniquePsuedoID() {
        String devId = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        return new UUID(devId.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    public static String getPhoneIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // A 4-byte address is IPv4, so IPv6 and loopback addresses are skipped; the
                    // first match in enumeration order wins, and none found gives an empty string.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getSerialNumber() {
        try {
            // A SecurityException, thrown when access to the serial is refused, ends in the catch
            // and gives an empty string.
            return orEmpty(Build.getSerial());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidID(Context context) {
        try {
            return orEmpty(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMEI(Context context) {
        try {
            // A refused permission throws SecurityException and a missing telephony service throws
            // NullPointerException; both give an empty string.
            return orEmpty(telephony(context).getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            return orEmpty(telephony(context).getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getTelephonyModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixel size as width*height, e.g. 1080 by 2340 gives 1080*2340.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /* wifi、mobile，无网络时为空 */
    public static String isWifiOrMobile(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return "";
        }
        // Only TYPE_WIFI gives "wifi"; every other active type, such as ethernet or bluetooth, is
        // reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /* ConnectivityManager的网络类型，无网络时为-1 */
    public static int getNetWorkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is active but still connecting counts as not connected.
        return info != null && info.isConnected();
    }

    public static String getStringDate() {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe;
        // the default time zone and locale apply.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /* 订单号：appId + 时间 + 序号 */
    public static String OrderNumber(String appId) {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // Result is appId, 17 time digits, then 3 sequence digits: the 1234th call ends in 234 and
        // the 1000th ends in 000.
        return appId + time + String.format("%03d", ORDER_SEQ.incrementAndGet() % 1000);
    }

    /* 打开H5支付页，结果回到 onActivityResult 的 200 */
    public static void startH5Pay(final Activity activity, String url, String title,
                                  String payOrderId, String returnUrl, String payType, int payMoney) {
        final Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_title", title);
        intent.putExtra("pay_order_id", payOrderId);
        intent.putExtra("return_url", returnUrl);
        intent.putExtra("pay_type", payType);
        // The amount uses WebActivity's own key constant, while the other extras use literal keys
        // that WebActivity must read under the same names.
        intent.putExtra(WebActivity.PAY_MONEY_KEY, payMoney);
        // Posting to the UI thread lets callers on background threads, such as HTTP callbacks,
        // start the page.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(intent, 200);
            }
        });
    }

    public static void showToast(Context context, String msg) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads to end of stream and decodes everything as UTF-8 at once, so a multi-byte character
     * split across two 4096-byte reads stays whole; the stream is left open.
     */
    public static String inputStreamToString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }

    public static String getSdCardPath() {
        // Empty string whenever external storage is not mounted, e.g. removed or shared.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }

    /* 首次激活上报：未激活时上报，服务器返回0后记为已激活，否则稍后再报 */
    public static void loopingMechanism(final Context context) {
        // Only "0" means not yet activated; null or any other value skips the report, which is
        // also how retries stop.
        if (!"0".equals(ZSSDKAPP.isActivation)) {
            return;
        }
        OkHttpRequest.httpRequest(ZSConf.ZS_SDK_FIRST, ZSClientParams.firstActivation(),
                new ZSSDKCallback() {
                    @Override
                    public void onResult(String flag, JSONObject jsonObject) {
                        // The body is only read when the flag reports success, and a missing
                        // result reads as -1, which schedules a retry.
                        if ("HTTP_REQUEST_SUCCESS".equals(flag) && jsonObject.optInt("result", -1) == 0) {
                            // Setting "1" makes every later call return at the check above.
                            ZSSDKAPP.isActivation = "1";
                        } else {
                            // The retry runs on the main looper after ACTIVATION_RETRY_MS and
                            // passes the check again, so it stops if the flag was set meanwhile.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loopingMechanism(context);
                                }
                            }, ACTIVATION_RETRY_MS);
                        }
                    }
                });
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the connectivity service is unavailable; getActiveNetworkInfo itself returns
        // null when no network is active.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
