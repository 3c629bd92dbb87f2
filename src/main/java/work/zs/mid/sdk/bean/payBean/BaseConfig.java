/*
 * Holds static configuration for the pay and user requests: endpoint path constants, flags, and
 * the host roots that the static block picks once when the class loads. Callers build a full URL
 * by passing a path constant such as login or pay to getReqBaseUrl or getPayReqBaseUrl, which
 * prepend the chosen host. The page getters switch on the compile-time KEY_TYPE, so their branch
 * is fixed for a given build. Many fields are non-final statics, so a change made by any caller is
 * seen by every other caller in the process.
 */
package work.zs.mid.sdk.bean.payBean;

import okhttp3.MediaType;

public class BaseConfig {
    /**
     * IS_LOG_ON:控制日志信息是否显示
     */
    public static boolean IS_LOG_ON = false;

    public static final String VERSIONNAME = "1.2.5";
    public static final String LOGIN_ACTIVITY = "com.yunva.yunvasdklibrary.View.login";
    public static final String DESTROY = "DESTROY";
    public static boolean isLogout = false;//是不是切换账号

    public static String PAY_TYPE = "pay_type";//获取支付下发方式
    public static final int KEY_TYPE = 2;//0:线下sdk 1:线上sdk 2:外网三方sdk
    public static final int WEIXINPAY_TYPE = 1;//支付方式1:微信支付
    public static final int ALIPAY_TYPE = 2;//支付方式2:支付宝
    public static final String AGREE_PROTOCAL = "http://web-test.example/sdk/xieyi.html";//用户协议
    /**
     * 主域名
     */
    private static String IP = "";
    /**
     * 支付主域名
     */
    private static String PAY_IP = "";

    /**
     * 支付成功H5页面接受地址请求的接口
     */
    private static String H5PayCalled = "";

    /**
     * 支付旧渠道 是否需要使用头条渠道
     */
    public static boolean isNeedToutiao = false;

    /**
     * 请求方式
     */
    public static final MediaType JSON_UTF = MediaType
            .parse("application/json; charset=utf-8");
    /**
     * 公用请求方式
     */
    /* 1：注册 */
    public static final String regUser = "/user/regUser";
    /* 2：获取验证码 */
    public static final String getAuthCode = "/user/getAuthCode";

    /**
     * 旧的支付地址
     */
    public static String PAY_OLDER_IP = "http://finance-prod.example/finance/finance/recharge";
    /**
     * Unlike PAY_OLDER_IP, these two addresses are not set by the static block below and keep
     * their initial values unless reassigned.
     */
    public static String PAY_M_IP = "http://finance-prod.example/finance/mpay";
    public static String CHECK_TOKEN = "http://finance-prod.example/finance/auth";

    /* 2：更换手机绑定 */
    public static final String bindPhone = "/user/bindPhone";
    /* 3：登录 */
    public static final String login = "/user/login";
    /* 4：忘记密码 */
    public static final String forgetPass = "/user/forgetPass";
    /* 5：上报 */
    public static final String reprot = "/event/report";
    /* 6：三方CP渠道信息上报 */
    public static final String thirdcpcollectinfoReq = "/user/thirdCpCollect";

    /**
     * 支付
     */
    /* 1：支付提交 */
    public static final String pay = "/order/submit";
    /* 2：支付记录 */
    public static final String payRecord = "/order/record";
    /* 3：支付类型 */
    public static final String payType = "/get/payType";
    /* 4：支付结果 */
    public static final String payResult = "/get/payStatus";
    /* 5：更新订单 */
    public static final String updatePayRecord = "/update/order";

    private static String TAG = BaseConfig.class.getSimpleName();


    static {
        // mode decides which host pair IP and PAY_IP receive. Because it is the literal 2, the
        // class loads with the case 2 hosts, and that case also reassigns PAY_OLDER_IP. A value
        // outside 0 to 3 would leave IP and PAY_IP empty, so the base-URL getters would return the
        // bare path.
        int mode = 2;
        switch (mode) {
            case 0:
                IP = "http://203.0.113.10:7070";
                PAY_IP = "http://pay-test.example:8088";
                break;
            case 1:
                IP = "http://user-stage.example:7070";
                PAY_IP = "http://pay-stage.example:8089";
                break;
            case 2:
                IP = "http://user-prod.example:7070";
                PAY_IP = "http://pay-prod.example:9000";

                PAY_OLDER_IP = "http://finance-prod.example/finance/finance/recharge";//支付新地址
                break;
            case 3:
                IP = "http://user-alt.example";
                PAY_IP = "http://pay-alt.example";
                break;
            default:
                break;
        }
    }

    /**
     * 获取基础域名
     */
    public static String getReqBaseUrl(String url) {
        // This is plain concatenation with no slash inserted, so url must begin with '/', as the
        // path constants do; for example, login gives IP + "/user/login". A null url makes
        // String.concat throw.
        return IP.concat(url);
    }

    /**
     * 获取去支付的地址
     */
    public static String getPayUrl(String url) {
        // KEY_TYPE is the constant 2, so this returns PAY_OLDER_IP and does not append url. Only
        // other KEY_TYPE values would build the address through getPayReqBaseUrl.
        switch (KEY_TYPE) {
            case 2:
                return PAY_OLDER_IP;
            default:
                return getPayReqBaseUrl(url);
        }
    }

    /**
     * 获取支付域名
     */
    public static String getPayReqBaseUrl(String url) {
        // Follows the same concatenation rule as getReqBaseUrl, but on the pay host chosen by the
        // static block.
        return PAY_IP.concat(url);
    }

    /**
     * 支付结果页面地址
     */
    public static String getPayResultUrl() {
        String url;
        // No case matches KEY_TYPE 2, so the default branch, which case 1 shares, supplies the
        // URL.
        switch (KEY_TYPE) {
            case 0:
                url = "http://web-test.example/payfor/yunzhong.html";
                break;
            case 1:
            default:
                url = "http://query-alt.example/yunzhong.html";
                break;
        }
        return url;
    }

    /**
     * 返回H5地址
     */
    public static String getH5PayCalled() {
        String url;
        // Uses the same selection as getPayResultUrl, with KEY_TYPE 2 falling to the default. The
        // returned address ends with '?' so that a query string can be appended directly.
        switch (KEY_TYPE) {
            case 0:
                url = "http://web-test.example/payall/demo.html?";
                break;
            case 1:
            default:
                url = "https://query-stage.example/demo.html?";
                break;
        }
        return url;
    }

    /**
     * 返回H5中空地址
     */
    public static String getEmptyWebUrl() {
        String url;
        // Uses the same KEY_TYPE selection as the two getters above, so KEY_TYPE 2 gets the
        // default page.
        switch (KEY_TYPE) {
            case 0:
                url = "http://web-test.example/payall/an.html";
                break;
            case 1:
            default:
                url = "https://query-stage.example/an.html";
                break;
        }
        return url;
    }
}
