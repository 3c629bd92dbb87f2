/*
 * Process-wide static holder for configuration, device details and the current account, read and
 * written directly by other code with no locking or initialization order enforced here.
 */
package work.zs.sdk.base;

public class ZSSDKAPP {
	public static String reYunAppid, reYunAppkey;
	public static String sChannel, sPromoter;
	public static String thirdChannelID;
	public static String is_show_debug_ui;
	public static boolean isNweAcc = false;
	public static String first_account, first_password;
	/**
	 * Only isChangePay and isActivation start at "0"; isChangeLogin and isReducePay stay null
	 * until assigned.
	 */
	public static String isChangeLogin, isChangePay = "0", isReducePay, isActivation = "0";
	public static int device_type = 1;

	public static String device_os;
	public static String device_system;
	public static String device_num;
	public static String device_factory;
	public static String device_screen;
	public static String net_work;
	public static String ip;

	public static String accountId, account, password, accesstoken; //账号id 账号
	/**
	 * The only constant field; every other value here can be reassigned.
	 */
	public static final String account_type = "1";
	public static int loginType;
	public static String appId;
	public static String appKey;
	public static String packageName;
	public static String uuid, imei;
	public static String model;
	public static String serial;
	public static String networkType;
	public static String imsi;
	public static String mac;
	public static String androidID;
}
