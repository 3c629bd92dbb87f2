/*
 * Gathers full endpoint URLs for user, pay and game-analysis calls, together with logging, request
 * and storage settings, as public statics. The URLs, storage keys and version are final. The log
 * switches, log level, request-method flag and timeout are mutable, so a change made anywhere
 * applies process-wide.
 */
package work.zs.mid.sdk.conf;

/**
 * 配置文件
 */

public class ZSConf {
    /* 用户 */
    public static final String ZS_SDK_REG = "https://user-prod.example:7070/user/regUser";//注册
    public static final String ZS_SDK_LOGIN = "https://user-prod.example:7070/user/login";//登录
    public static final String ZS_SDK_FIRST = "http://finance-prod.example/finance/user/fisrt_up";//登录后首次上报激活
    public static final String ZS_SDK_GAME_REPORT = "http://finance-prod.example/finance/user/upInfo";//游戏信息上报
    public static final String ZS_SDK_CHANGE_LOGIN = "http://finance-prod.example/finance/user/changeLogin";//切换账号
    public static final String ZS_SDK_QUERY_ACCOUNT = "http://finance-prod.example/finance/user/accountList";//获取账号列表

    /* 支付 */
    public static final String ZS_SDK_PAY = "http://finance-prod.example/finance/finance/recharge";//支付
    public static final String ZS_SDK_M_PAY = "http://finance-prod.example/finance/mpay/v3/r/mpay/pay_m";//支付
    public static final String ZS_SDK_CHECK_PAY_STATE = "http://finance-prod.example/finance/finance/orderStatus";//订单状态查询

    /* 游戏分析 */
    public static final String ZS_SDK_CHECK_REDUCE = "http://crm-prod.example/crm/game/isReduce";//登录时判断是否流失
    public static final String ZS_SDK_SAVE_REDUCE = "http://crm-prod.example/crm/game/saveReduce";//保存登录相关参数(用户生命周期)
    public static final String ZS_SDK_CHECK_IS_CHANGE_PAY = "http://finance-prod.example/finance/mpay/isChangePay";//判断是否切换支付

    public static boolean showLog = true;//控制是否显示log
    public static boolean writeLogFile = false;//控制是否生成log文件
    public static String LOG_TAG = "ZS_SDK";//日志输出时的tag
    public static String LOG_PATH = "/ZS_SDK/log/";//保存日志的路径
    public static int LOG_LEVEL = 4;//日志输出级别
    public static int requestGet = 1;// 1为get 请求，0为post请求
    /**
     * The value is in milliseconds. ZSHttp uses it for both the connect and the read timeout, so
     * 60000 allows up to one minute for each.
     */
    public static int MAX_HTTP_CONNECTION_TIME = 60000;//链接时HTTP 超时时间

    /**
     * These hold key and file names, not data: LOGIN_TOKEN names the stored token entry and
     * PREFERCENT_FILE_NAME names the file it is kept in.
     */
    public static final String LOGIN_TOKEN = "ZS_LOGIN_TOKEN";// 保存token的key
    public static final String PREFERCENT_FILE_NAME = "ZS_CACHE_FILE";// 保存登录数据的文件名称
    public static final String SDK_VERSION = "1.0.0";
}
