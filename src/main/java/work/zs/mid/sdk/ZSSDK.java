/*
 * Acts as the single entry point a game calls for login, registration, payment, role reporting and
 * activity lifecycle. Most of the work is forwarded to the channel client obtained in onCreate,
 * and its results are relayed to the game's callback. onCreate must run first: it stores the
 * activity as the shared context, creates the channel client, dialogs and listener, and fills the
 * device fields in ZSSDKAPP. Server replies decide the branching: changeLogin and queryChangePay
 * read flags that choose between the SDK's own account dialog or pay screen and the channel
 * client's login or pay. Login and order state live in static fields shared by every instance.
 */
package work.zs.mid.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.reyun.sdk.ReYunGame;
import com.reyun.tracking.sdk.Tracking;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.EventUtils;
import com.zs.channel.ZSSDKClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import work.zs.mid.sdk.bean.payBean.OrderReq;
import work.zs.mid.sdk.callback.ZSSDKCallback;
import work.zs.mid.sdk.conf.ZSConf;
import work.zs.mid.sdk.http.ZSClientParams;
import work.zs.mid.sdk.model.ZSSDKACHV;
import work.zs.mid.sdk.util.AccSaved;
import work.zs.mid.sdk.util.OkHttpRequest;
import work.zs.mid.sdk.util.ZSUtil;
import work.zs.mid.sdk.view.LoginAndReg.AccAndPwdDialog;
import work.zs.mid.sdk.view.LoginAndReg.AccountInfo;
import work.zs.mid.sdk.view.LoginAndReg.LoginDialog;
import work.zs.mid.sdk.view.payView.PayActivity;
import work.zs.sdk.base.ZSSDKAPP;
import work.zs.sdk.base.ZSSDKListener;

/**
 * 游戏SDK对外入口类
 */

public class ZSSDK implements ZSBaseSDK, SDKActivityLifecycle {

	/**
	 * Permissions declared in the manifest. onCreate replaces this with a fixed-size list view
	 * over the package's requestedPermissions, so it is only read from after that.
	 */
	private List<String> mPermissions = new ArrayList<String>();
	/**
	 * Permissions actually requested after filtering. It is appended to and never cleared, so a
	 * second onCreate appends the same names again.
	 */
	private List<String> getPermissions = new ArrayList<String>();

	/**
	 * Activity that doCpPayCallback posts to. It is set in onCreate, so that callback needs
	 * onCreate to have run.
	 */
	public static Activity uiActivity;
	/**
	 * The activity given to onCreate, held as a Context. Many methods cast it back to Activity for
	 * runOnUiThread and AccSaved.
	 */
	private static Context mContext;
	/**
	 * Order of the latest pay call. Because it is static and overwritten by each pay, the
	 * PAY_SUCCESS branch of resultCallback reads the amount of the most recent order.
	 */
	private static Bundle payBundle;
	/**
	 * Set true only when the login server answers result 0 in doLoginEvent, and cleared by both
	 * logout methods. It gates pay and is what checkLoginState returns.
	 */
	private static boolean isLogin;
	// 渠道SDK对位的Java主类
	private ZSSDKClient mClientSDK;

	// 回调接口
	private ZSSDKCallback sdkCallbackToCP;

	private Handler mHandler;
	private Runnable runnable;
	private Properties props;
	private boolean isLoginSuccess = false;
	/**
	 * Copied from the server's isReduce flag in checkIsReduce. It chooses between saveReduce
	 * records and ReYun register or login events.
	 */
	private boolean isReduce = false;
	private boolean isActive;

	public ZSSDKClient getmClientSDK() {
		return mClientSDK;
	}

	/**
	 * Declared volatile so the double-checked locking in getsInst publishes a fully built instance
	 * to other threads.
	 */
	private static volatile ZSSDK sInst = null;

	/**
	 * Creates the shared instance lazily. The second null check inside the lock stops two threads
	 * that both saw null from each building one.
	 */
	public static ZSSDK getsInst() {

		if (sInst == null) {
			synchronized (ZSSDK.class) {
				if (sInst == null) {
					sInst = new ZSSDK();
				}
			}
		}
		return sInst;
	}

	@Override
	public void login() {

		AccSaved.getLastLogin((Activity) mContext);

		// When both stored credentials are non-empty, the account logs in directly through
		// doLoginEvent with the stored login type and no dialog. Otherwise a toast or changeLogin
		// follows.
		if (!TextUtils.isEmpty(ZSSDKAPP.account)
				&& !TextUtils.isEmpty(ZSSDKAPP.password)) {
			ZSSDK.getsInst().doLoginEvent(ZSSDKAPP.loginType);
		} else {
			// With no stored credentials while isLogin is still true, only a toast is shown.
			// Otherwise changeLogin asks the server which login path to use.
			if (isLogin)
				Toast.makeText(mContext, "账号已经登录", Toast.LENGTH_SHORT).show();
			else
				changeLogin();
		}
	}

	/**
	 * Static copy of the type passed to doRegEvent, read later in the asynchronous reply. Type 0
	 * logs in after any reply; type 2 logs in only on success and shows a toast when the account
	 * is taken.
	 */
	private static int regType;

	@Override
	public void pay(Bundle payBundle) {
		// Refuses with a toast before login. Otherwise the bundle is stored in the static
		// payBundle first, because the queryChangePay reply and the channel's PAY_SUCCESS event
		// read the order from there, not from this argument.
		if (!isLogin)
			Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
		else {
			this.payBundle = payBundle;
			queryChangePay(this.payBundle);
		}
	}

	/**
	 * Reports a pay result to the game on the UI thread. Code 0 becomes PAY_SUCCESS with result
	 * "0"; any other code becomes PAY_FAIL with that code as text, e.g. -2 gives result "-2", with
	 * info as msg in both cases. Nothing happens when no callback is set.
	 */
	public void doCpPayCallback(final int code,final String info) {
		if (sdkCallbackToCP != null) {
			uiActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (code == 0) {
						// 通知CP支付成功
						Map<String, String> paySucMap = new HashMap<>();
						paySucMap.put("result", "0");
						paySucMap.put("msg", info);
						sdkCallbackToCP.onResult("PAY_SUCCESS",
								new JSONObject(paySucMap));
					} else {
						// 通知CP支付失败
						Map<String, String> payFailMap = new HashMap<>();
						payFailMap.put("result", String.valueOf(code));
						payFailMap.put("msg", info);
						sdkCallbackToCP.onResult("PAY_FAIL",
								new JSONObject(payFailMap));
					}
				}
			});
		}

	}

	@Override
	public void submitACHV(ZSSDKACHV achievements) {

		// Copies the role data into one bundle under the key names below and hands it to the
		// channel client. It then posts the same bundle to the role report endpoint and ignores
		// the reply.
		final Bundle achBundle = new Bundle();
		String roleId = achievements.getRoleId();
		String roleName = achievements.getRoleName();
		String serverName = achievements.getServerName();
		String serverId = achievements.getServerID();
		String roleCTime = achievements.getRoleCTime();
		String openuid = achievements.getOpenUID();
		String roleLevlTime = achievements.getRoleLevelMTime();
		int roleLevel = achievements.getLevel();
		int dataType = achievements.getDataType();

		// Only a default branch exists, so every dataType takes the same path. The type travels
		// only as the event_type string.
		switch (dataType) {
		default:
			achBundle.putString("openUID", openuid);
			achBundle.putString("role_id", roleId);
			achBundle.putString("roleName", roleName);
			// The level is sent as a decimal string, e.g. 35 becomes "35".
			achBundle.putString("role_level", String.valueOf(roleLevel));
			achBundle.putString("serverName", serverName);
			achBundle.putString("server_id", serverId);
			achBundle.putString("register_time", roleCTime);
			achBundle.putString("level_time", roleLevlTime);
			achBundle.putString("event_type", String.valueOf(dataType));
			achBundle.putString("user_step", achievements.getUserStep());
			mClientSDK.doSubmitACHV(achBundle);
			// 服务器上报游戏角色数据接口
			OkHttpRequest.httpRequest("http://finance.zs-sdk.example/finance/user/upInfo",
					ZSClientParams.reportGameData(achBundle),new ZSSDKCallback() {
						
						@Override
						public void onResult(String flag, JSONObject jsonObject) {
							
						}
					});
			break;
		}

	}

	/**
	 * There is no SDK dialog here. resultCallback forwards the channel's EXIT_SUCCESS, with
	 * exit_existed, or EXIT_FAIL to the game.
	 */
	@Override
	public void exitApp() {

		// 直接退出游戏
		mClientSDK.doExitApp();
	}

	/**
	 * Does nothing until changeLogin has stored the is_change flag. After that it clears login
	 * state and stored credentials. With flag "1" it drops the old login dialog and reloads the
	 * server account list; with any other value it leaves logout to the channel client.
	 */
	@Override
	public void logout() {

		if (!TextUtils.isEmpty(ZSSDKAPP.isChangeLogin)) {
			isLogin = false;

			AccSaved.getLastLogin((Activity) mContext);
			ZSSDKAPP.account = null;
			ZSSDKAPP.password = null;
			AccSaved.deleData((Activity) mContext);

			if (ZSSDKAPP.isChangeLogin.equals("1")) {
				// Setting this to null makes queryAccountList build a new LoginDialog instead of
				// reusing the old one.
				if (loginDialog != null)
					loginDialog = null;
				queryAccountList();
			} else {
				mClientSDK.doLogout();
			}
		}

	}
	
	/**
	 * Unlike logout(), this reads isChangeLogin without an empty check, so changeLogin must have
	 * stored a value first, or a NullPointerException follows. The channel logout runs only when
	 * the flag is not "1"; local state is cleared either way.
	 */
	@Override
	public void logout(boolean force) {

		if (!ZSSDKAPP.isChangeLogin.equals("1")) {
			mClientSDK.doLogout(force);
		}
		isLogin = false;
		AccSaved.getLastLogin((Activity) mContext);
		ZSSDKAPP.account = null;
		ZSSDKAPP.password = null;
		AccSaved.deleData((Activity) mContext);
	}


	@Override
	public void startCpaturer(Bitmap bitmap) {
		// 开始调用截屏的方法。
		mClientSDK.startCpaturer(bitmap);
	}

	/**
	 * Must be the first call, since every later method uses the context, client or dialogs set
	 * here.
	 */
	@Override
	public void onCreate(Activity activity) {
		mContext = activity;

		// Runtime permission requests apply only from API 23 on, and only when the app targets
		// above 22. Older targets receive their manifest permissions at install.
		if (Build.VERSION.SDK_INT >= 23
				&& mContext.getApplicationInfo().targetSdkVersion > 22) {
			PackageInfo packageinfo = null;
			PackageManager pm = mContext.getPackageManager();
			try {
				packageinfo = pm.getPackageInfo(mContext.getPackageName(),
						PackageManager.GET_PERMISSIONS);
				// requestedPermissions is null when the app declares none. Arrays.asList then
				// throws, the empty catch swallows it, and the list stays empty.
				String[] permissions = packageinfo.requestedPermissions;
				mPermissions = Arrays.asList(permissions);
			} catch (Exception e) {

			}

			getPermissions();
		}

		// The dialogs are built up front with the activity context. Later code rebuilds them only
		// when a field has been set to null.
		mClientSDK = ZSSDKClient.getInstance();
		mClientSDK.init(activity);

		loginDialog = new LoginDialog(mContext);
		accDialog = new AccAndPwdDialog(mContext);
		mClientSDK.setZSSDKListener(resultCallback);

		uiActivity = activity;

		// Device and network details are read once here into static ZSSDKAPP fields and are not
		// refreshed later in this class. device_num holds the same value as imei.
		ZSSDKAPP.mac = ZSUtil.getLocalMacAddress(mContext);
		ZSSDKAPP.uuid = ZSUtil.getUniquePsuedoID();
		ZSSDKAPP.ip = ZSUtil.getPhoneIp();
		ZSSDKAPP.serial = ZSUtil.getSerialNumber();
		ZSSDKAPP.androidID = ZSUtil.getAndroidID(mContext);
		ZSSDKAPP.imei = ZSUtil.getIMEI(mContext);
		ZSSDKAPP.imsi = ZSUtil.getImsi(mContext);
		ZSSDKAPP.device_num = ZSSDKAPP.imei;
		ZSSDKAPP.device_os = ZSUtil.getSystemModel();
		ZSSDKAPP.device_system = ZSUtil.getSystemVersion();
		ZSSDKAPP.device_factory = ZSUtil.getDeviceBrand();
		ZSSDKAPP.device_screen = ZSUtil.getScreenSize(mContext);
		ZSSDKAPP.net_work = ZSUtil.isWifiOrMobile(mContext);
		ZSSDKAPP.model = ZSUtil.getTelephonyModel();
		ZSSDKAPP.networkType = String.valueOf(ZSUtil.getNetWorkType(mContext));
		ZSSDKAPP.sPromoter = "";
		ZSSDKAPP.sChannel = "";

		ZSUtil.loopingMechanism(mContext);
	}

	/**
	 * 去除权限集合中的部分权限，再请求其余权限
	 */
	private void getPermissions() {
		// Walks the manifest list backwards and keeps every permission except the six names
		// checked below, so the requested list ends up in reverse manifest order.
		for (int i = mPermissions.size() - 1; i >= 0; i--) {
			String permission = mPermissions.get(i);
			if ("android.permission.SYSTEM_ALERT_WINDOW".equals(permission)
					|| "android.permission.INSTALL_PACKAGES".equals(permission)
					|| "android.permission.MOUNT_UNMOUNT_FILESYSTEMS"
							.equals(permission)
					|| "android.permission.PACKAGE_USAGE_STATS"
							.equals(permission)
					|| "android.permission.READ_SETTINGS".equals(permission)
					|| "android.permission.WRITE_SETTINGS".equals(permission)) {

			} else {
				getPermissions.add(permission);
			}
		}
		// Requests the remaining permissions asynchronously. The results only produce toasts, so a
		// refusal does not stop onCreate from continuing.
		XXPermissions.with((Activity) mContext).permission(getPermissions)
				.request(new OnPermission() {

					@Override
					public void hasPermission(List<String> granted, boolean isAll) {
						// isAll is true only when every requested permission was granted. A
						// partial grant still arrives here, with a different toast.
						if (isAll) {
							Toast.makeText(mContext, "获取权限成功", Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(mContext, "获取权限成功，部分权限未正常授予",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void noPermission(List<String> denied, boolean quick) {
						// quick marks permanent refusals, and one toast is queued for each denied
						// permission.
						if (quick) {
							for (int i = 0; i < denied.size(); i++) {
								Toast.makeText(mContext, "被永久拒绝授权，请手动授予权限",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							for (int i = 0; i < denied.size(); i++) {
								if (denied.get(i).equals(
										"android.permission.SYSTEM_ALERT_WINDOW")) {

								}
							}
							Toast.makeText(mContext, "权限未授予会影响游戏功能",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	@Override
	public void onStart(Activity activity) {
		mClientSDK.onStart();

	}

	@Override
	public void onRestart(Activity activity) {
		mClientSDK.onRestart();

	}

	/**
	 * The analytics agent's resume and pause are paired with the host activity's, after the
	 * channel client's own handlers.
	 */
	@Override
	public void onResume(Activity activity) {
		mClientSDK.onResume();
		TeaAgent.onResume(mContext);

	}

	@Override
	public void onPause(Activity activity) {
		mClientSDK.onPause();
		TeaAgent.onPause(mContext);
	}

	@Override
	public void onStop(Activity activity) {
		mClientSDK.onStop();

	}

	/**
	 * Runs the channel client's teardown before Tracking.exitSdk, which this class calls only
	 * here.
	 */
	@Override
	public void onDestroy(Activity activity) {
		mClientSDK.onDestroy();
		mClientSDK.unRegisterCabbageSDKListener();
		// 程序结束的地方调用
		Tracking.exitSdk();
	}

	@Override
	public void onNewIntent(Intent intent) {
		mClientSDK.onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mClientSDK.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Must be set before any login or channel result arrives. Those paths call sdkCallbackToCP
	 * without a null check, unlike doCpPayCallback.
	 */
	public void setZSSDKCallback(ZSSDKCallback zSSDKCallback) {
		sdkCallbackToCP = zSSDKCallback;
	}

	/**
	 * Account and password dialog used by type 1 registration. It is created in onCreate and
	 * rebuilt if null.
	 */
	private AccAndPwdDialog accDialog;

	// 注册
	public void doRegEvent(int type) {
		// Type 1 only opens the account dialog on the UI thread. Any other type posts the
		// registration request at once, and the reply branches on regType.
		regType = type;
		if (type == 1) {
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(accDialog  == null){
						accDialog = new AccAndPwdDialog(mContext);
					}
					accDialog.showDia();
					accDialog.setData();
				}
			});
		} else {
			OkHttpRequest.httpRequest("https://gameuser.zs-sdk.example:7070/user/regUser",
					ZSClientParams.regedit(),new ZSSDKCallback() {
				
				@Override
				public void onResult(String flag, JSONObject jsonObject) {
					switch (flag) {
					case "HTTP_REQUEST_SUCCESS":
						try {
							// Result 0 means the account was created. isNweAcc marks it as new, so
							// checkIsReduce later sends a register event instead of a login.
							if (jsonObject.getInt("result") == 0){
								/* 成功 */
								ZSSDKAPP.isNweAcc = true;
								EventUtils.setRegister("mobile", true);
								if(regType == 2){
									if(accDialog!=null){
										accDialog.dismiss();
									}
									doLoginEvent(0);
								}
							} else {
								/* 失败 */
								if (regType == 0) {
									ZSSDKAPP.isNweAcc = false;
								} else if (regType == 2) {
									((Activity) mContext).runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(mContext, "账号已经存在，请重新输入",Toast.LENGTH_SHORT).show();
										}
									});
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					case " HTTP_REQUEST_FAIL":
						break;
					}
	
					// For type 0, login follows whatever the registration reply was, so an account
					// the server already knows still logs in. The channel login path in
					// resultCallback relies on this.
					if (regType == 0) {
						doLoginEvent(0);
					}
				}
			});
		}
	}

	/**
	 * Kept from the last doLoginEvent call so the reply can store it as "type" in the saved login
	 * record.
	 */
	private int loginType;

	// 登陆事件
	public void doLoginEvent(int type) {
		loginType = type;
		// Posts the credentials for the given type. On result 0 the reply is extended with
		// account, change flag, password and type, saved as the last login, and sent to the game
		// as LOGIN_SUCCESS. Only then does checkIsReduce run.
		OkHttpRequest.httpRequest("https://gameuser.zs-sdk.example:7070/user/login",
				ZSClientParams.getLoginData(type),new ZSSDKCallback() {
			
			@Override
			public void onResult(String flag, JSONObject jsonObject) {
				switch (flag) {
				case  "HTTP_REQUEST_SUCCESS":
					try {
						if (jsonObject.getInt("result") == 0) {
							// 登录成功，通知CP登录成功
							isLogin = true;
							jsonObject.put("account", ZSSDKAPP.account);
							jsonObject.put("ischange", ZSSDKAPP.isChangeLogin);
							jsonObject.put("password", ZSSDKAPP.password);
							jsonObject.put("type", loginType);

							AccSaved.deleData((Activity) mContext);
							AccSaved.writeLastLogin((Activity) mContext,
									String.valueOf(jsonObject));
							sdkCallbackToCP.onResult("LOGIN_SUCCESS",
									jsonObject);
							// checkIsReduce sets ZSSDKAPP.isReducePay from its own reply, which
							// the PAY_SUCCESS branch later reads.
							checkIsReduce();
						} else {
							// 登录失败
							sdkCallbackToCP.onResult("LOGIN_FAIL", jsonObject);
						}
					} catch (JSONException e) {
	
						e.printStackTrace();
					}
					break;
	
				case " HTTP_REQUEST_FAIL":
	
					// 登录失败
					sdkCallbackToCP.onResult("LOGIN_FAIL", jsonObject);
	
					break;
				}
			}
		});
	}

	/**
	 * Translates channel client events into game callbacks. A channel LOGIN_SUCCESS is not passed
	 * on directly: the openid becomes the SDK account and password, and doRegEvent(0) registers
	 * and then logs in. The game therefore receives LOGIN_SUCCESS from doLoginEvent.
	 */
	private ZSSDKListener resultCallback = new ZSSDKListener() {
		@Override
		public void onCallBack(String callbackCode, Bundle data) {
			switch (callbackCode) {
			case "LOGIN_SUCCESS":
				String openid = data.getString("openid");
				
				// The account is the openid cut to at most 30 characters, and the password is its
				// first 6. For example, a 40-character openid gives a 30-character account. An
				// openid shorter than 6 characters throws in substring.
				if(openid.length()>30){
					ZSSDKAPP.account = openid.substring(0, 30);
				}else{
				ZSSDKAPP.account = openid;
				}
				ZSSDKAPP.password = openid.substring(0, 6);
				doRegEvent(0);

				break;
			case "LOGIN_FAIL":
				isLoginSuccess = false;
				Map<String, String> loginFailMap = new HashMap<>();
				loginFailMap.put("result", data.getString("result"));
				loginFailMap.put("msg", data.getString("error_tips"));
				sdkCallbackToCP.onResult("LOGIN_FAIL",
						new JSONObject(loginFailMap));
				break;
			case "PAY_SUCCESS":
				Log.d("ZSSDK", "isReducePay =" + ZSSDKAPP.isReducePay);

				// isReducePay must already be set by checkIsReduce. With "1", the paid amount goes
				// to saveReduce as type 3 in hundredths: "6.99" becomes round(699.0) = 699.
				// Otherwise the payment goes to ReYun with the amount truncated, so "6.99" gives
				// 6.
				if (ZSSDKAPP.isReducePay.equals("1")) {
					getsInst()
							.saveReduce(3, ZSUtil.getStringDate(),
									(int) Math.round(Double.valueOf(
											payBundle.getString("amount"))
											* 100));
				} else {
					Log.d("ZSSDK", "ReYun");
					Log.d("ZSSDK", "PAY_GAME_TRADE_NO ="
							+ data.getString("game_trade_no"));
					Log.d("ZSSDK", "amount ="
							+ Double.valueOf(payBundle.getString("amount"))
									.intValue());

					// This thread reads the static payBundle when it runs, not when it is started.
					new Thread(new Runnable() {
						@Override
						public void run() {

							ReYunGame.setPayment(payBundle.getString("game_trade_no"),// 订单id
									"UNKNOW", // 支付类型（PaymentType）
									"CNY", // 币种（CurrencyType）
									Double.valueOf(payBundle.getString("amount")).intValue(), // 支付金额
									1000.0F,// 虚拟币数量
									"diamond", // 虚拟币类型
									1000,// 支付游戏币数量
									28);// 游戏用户等级
						}
					}).start();
				}

				// 通知CP支付成功
				Map<String, String> paySucMap = new HashMap<>();
				// The game's success message carries the channel's transNo as msg.
				paySucMap.put("result", "0");
				paySucMap.put("msg", data.getString("transNo"));
				sdkCallbackToCP.onResult("PAY_SUCCESS", new JSONObject(
						paySucMap));
				break;
			case "PAY_FAIL":
				// 通知CP支付失败
				Map<String, String> payFailMap = new HashMap<>();
				payFailMap.put("result", data.getString("result"));
				payFailMap.put("msg", data.getString("transNo"));
				sdkCallbackToCP.onResult("PAY_FAIL", new JSONObject(payFailMap));
				break;

			// Init results are received but not forwarded to the game.
			case "INIT_SUCCESS":

				break;

			case "INIT_FAIL":

				break;

			case "LOGOUT_SUCCESS":
				isLoginSuccess = false;
				// Logout, switch and exit-failure results reach the game with null data, so its
				// callback must accept a null JSONObject.
				sdkCallbackToCP.onResult("LOGOUT_SUCCESS", null);
				break;

			case "LOGOUT_FAIL":
				sdkCallbackToCP.onResult("LOGOUT_FAIL", null);
				break;

			case "SWITCH_ACCOUNT_SUCCESS":
				isLoginSuccess = false;
				sdkCallbackToCP.onResult("SWITCH_ACCOUNT_SUCCESS", null);
				break;

			case "SWITCH_ACCOUNT_FAIL":
				sdkCallbackToCP.onResult("SWITCH_ACCOUNT_FAIL", null);
				break;

			case "EXIT_SUCCESS":
				Map<String, String> exitMap = new HashMap<>();
				exitMap.put("exit_existed", data.getString("exit_existed"));
				sdkCallbackToCP.onResult("EXIT_SUCCESS", new JSONObject(
						exitMap));
				break;

			case "EXIT_FAIL":
				sdkCallbackToCP.onResult("EXIT_FAIL", null);
				break;

			case "START_CAPTURER":
				sdkCallbackToCP.onResult("START_CAPTURER", null);
				break;
			}
		}
	};

	/* 判断是否需要减免 */
	public void checkIsReduce() {
		// Asks the server for the isReduce and isReducePay flags after each successful login. On
		// result 0 it stores both, registers the account with Tracking, and then either saves a
		// reduce record (type 2 for a new account, 1 otherwise, amount 0) or sends ReYun a
		// register or login event.
		OkHttpRequest.httpRequest("http://crm.zs-sdk.example/crm/game/isReduce",
				ZSClientParams.isReduce(),
				new ZSSDKCallback() {
					
					@Override
					public void onResult(String flag, JSONObject result) {
						switch (flag) {
						case  "HTTP_REQUEST_SUCCESS":
							try {
								if (result.getInt("result") == 0) {
									// Only the exact string "1" counts as true. A missing key
									// throws, is caught below, and leaves the earlier flags
									// unchanged.
									if (result.getString("isReduce").equals("1"))
										isReduce = true;
									else
										isReduce = false;

									ZSSDKAPP.isReducePay = result
											.getString("isReducePay");

									Tracking.setLoginSuccessBusiness(ZSSDKAPP.account);
									
									if (isReduce) {
										if (ZSSDKAPP.isNweAcc)
											saveReduce(2, ZSUtil.getStringDate(), 0);
										else
											saveReduce(1, ZSUtil.getStringDate(),
													0);
									} else {
										
										if (ZSSDKAPP.isNweAcc) {
											ReYunGame.setRegisterWithAccountID(
													ZSSDKAPP.account, // 用户账户ID
													"unknown",
													ReYunGame.Gender.UNKNOWN,// 性别
													"unknown",
													"unknown",
													"unknown");
										} else {
											ReYunGame.setLoginWithAccountID(
													ZSSDKAPP.account, // 用户账户ID
													-1,
													"unknown",
													"unknown",
													ReYunGame.Gender.UNKNOWN,// 性别
													"18");
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case " HTTP_REQUEST_FAIL":
							break;
						}
					}
				});

	}

	/**
	 * Posts one record with a type, a time string and an amount in hundredths. The shown callers
	 * use type 1 or 2 with amount 0 after login, and type 3 with the paid amount. The reply is
	 * ignored.
	 */
	public void saveReduce(int type, String time, int amt) {
		OkHttpRequest.httpRequest("http://crm.zs-sdk.example/crm/game/saveReduce",
				ZSClientParams.saveReduce(type, time, amt),
				new ZSSDKCallback() {
					
					@Override
					public void onResult(String flag, JSONObject jsonObject) {
						switch (flag) {
						case  "HTTP_REQUEST_SUCCESS":
							
							break;
		
						case " HTTP_REQUEST_FAIL":
		
							break;
						}
					}
				});
	}

	/**
	 * Accounts from the last accountList reply. It is replaced by a new list on each result 0
	 * reply and is null until the first one.
	 */
	List<AccountInfo> data;

	/**
	 * Loads the server's account list into data, then shows the login dialog on the UI thread.
	 * Both the empty and non-empty branches show it; nothing happens on a non-zero result or a
	 * request failure.
	 */
	public void queryAccountList() {
		OkHttpRequest.httpRequest("http://finance.zs-sdk.example/finance/user/accountList",
				ZSClientParams.queryAcount(),
				new ZSSDKCallback() {
					
					@Override
					public void onResult(String flag, JSONObject jsonObject) {
						switch (flag) {
						case  "HTTP_REQUEST_SUCCESS":
							try {
							if (jsonObject.getInt("result") == 0) {
								data = new ArrayList<>();
								JSONArray accData = jsonObject.getJSONArray("accountList");
								if (accData.length() != 0) {
									data.clear();
									for (int i = 0; i < accData.length(); i++) {
										String myAccount = accData.getJSONObject(i)
												.getString("account");
										String myPwd = accData.getJSONObject(i)
												.getString("password");
										data.add(new AccountInfo(myAccount, myPwd));
									}

									((Activity) mContext)
											.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if(loginDialog == null)
														loginDialog = new LoginDialog(
																mContext);
													// The isShowing guard keeps a second reply from
													// opening the same dialog twice.
													if(!loginDialog.isShowing())
														loginDialog.showDia();
												}
											});
								} else {
									((Activity) mContext)
											.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if(loginDialog == null)
														loginDialog = new LoginDialog(
																mContext);
													if(!loginDialog.isShowing())
														loginDialog.showDia();
												}
											});
								}
							}
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
		
						case " HTTP_REQUEST_FAIL":
		
							break;
						}
					}
				});

	}

	/**
	 * Shared by showLoginDialog, queryAccountList and logout. A null value means the next caller
	 * that opens it builds a new one.
	 */
	private LoginDialog loginDialog;

	/**
	 * Returns the field itself, not a copy, and it may be null before any account list has loaded.
	 */
	public List<AccountInfo> getData() {
		Log.d("ccww", "data push");
		return data;
	}

	/* 登陆换号 */
	public void changeLogin() {
		// Stores the server's is_change flag, which both logout methods later read. "1" uses the
		// SDK's own account list and dialog; any other value hands login to the channel client. A
		// failure or non-zero result does nothing.
		OkHttpRequest.httpRequest("http://finance.zs-sdk.example/finance/user/changeLogin",
				ZSClientParams.changeLogin(),
				new ZSSDKCallback() {
					
					@Override
					public void onResult(String flag, JSONObject result) {
						switch (flag) {
						case  "HTTP_REQUEST_SUCCESS":
							try {
								if (result.getInt("result") == 0) {
									ZSSDKAPP.isChangeLogin = result.getString("is_change");
									
									if (ZSSDKAPP.isChangeLogin.equals("1"))
										queryAccountList();
									else {
										mClientSDK.doLogin();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
		
						case " HTTP_REQUEST_FAIL":
		
							break;
						}
					}
				});
	}

	/* 是否支付换号 */
	private void queryChangePay(Bundle bundle) {
		// Decides per order where payment happens. With isChangePay "1", the order is copied into
		// an OrderReq and PayActivity is started. Otherwise appId and user_name are added to the
		// bundle, the channel client pays, and the order is sent to Tracking in yuan.
		OkHttpRequest.httpRequest("http://finance.zs-sdk.example/finance/mpay/isChangePay",
				ZSClientParams.isChangePay(bundle),
				new ZSSDKCallback() {
					
					@Override
					public void onResult(String flag, JSONObject result) {
						switch (flag) {
						case  "HTTP_REQUEST_SUCCESS":
							try {
								if (result.getInt("result") == 0) {
									ZSSDKAPP.isChangePay = result
											.getString("isChangePay");
									if (ZSSDKAPP.isChangePay.equals("1")) {
										Intent mainIntent = new Intent();
										OrderReq orderReq = new OrderReq();
										// payAmt is in hundredths, rounded: "12.5" gives
										// round(1250.0) = 1250. A missing or non-numeric amount
										// throws an unchecked exception that the JSONException
										// catch does not handle.
										orderReq.setPayAmt((int) Math.round(Double.valueOf(payBundle.getString("amount")) * 100));
										orderReq.setGoodsName(payBundle.getString("goodsName"));
										orderReq.setGoodsId(payBundle.getString("goodsId"));
										orderReq.setNotifyUrl(payBundle.getString("notifyUrl"));
										orderReq.setChannelId(ZSSDKAPP.thirdChannelID);
										orderReq.setAppId(ZSSDKAPP.appId);
										orderReq.setGame(payBundle.getString("gameName"));
										orderReq.setAccount(ZSSDKAPP.account);
										orderReq.setReyun_report(payBundle.getInt("report"));
										// 将payBundle的值赋给orderreq类。
										mainIntent.setClass(mContext,
												PayActivity.class);
										// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when
										// the context is not an Activity.
										mainIntent
												.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										Bundle extras = new Bundle();
										extras.putSerializable("orderReq", orderReq);
										mainIntent.putExtras(extras);
										mContext.startActivity(mainIntent);
									} else {
										// Parsed as a float only for the Tracking order. The
										// channel client receives the original amount string
										// unchanged.
										float amount = Float.parseFloat(payBundle
												.getString("amount"));
										Log.d("REYUN", "amount =" + amount);
										payBundle.putString("appId",
												ZSSDKAPP.appId);
										payBundle.putString("user_name",
												ZSSDKAPP.account);
										mClientSDK.doPay(payBundle);
										// 第一个参数为订单号，第二个参数为货币单位：CNY，第三个参数为人民币金额
										Tracking.setOrder(
												payBundle.getString("game_trade_no"),
												"CNY", // 货币单位
												amount);// 货币价值 （人民币）
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
		
						case " HTTP_REQUEST_FAIL":
		
							break;
						}
					}
				});
	}

	/*
	 * 显示log
	 * 
	 * @param show
	 */
	public void isShowLog(boolean show) {
		// ZSConf.showLog is a static switch, so this applies to every reader of it.
		ZSConf.showLog = show;
	}

	/*
	 * 获取登录状态
	 */
	public boolean checkLoginState() {
		return isLogin;
	}

	/*
	 * 显示登录窗口
	 */
	public void showLoginDialog() {
		// The dialog is created on the calling thread if missing, but is shown only on the UI
		// thread.
		if(loginDialog == null)
			loginDialog = new LoginDialog(mContext);
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loginDialog.showDia();
			}
		});
	}
}
