/*
 * Login dialog for the SDK. It fills the inputs from the first saved account when the shared
 * ZSSDKAPP account and password are both empty, and lets the user pick or remove saved accounts
 * from a popup list. On login it copies the inputs into ZSSDKAPP and raises login event 1 or 0;
 * the guest button instead stores random credentials and raises registration event 1. The popup is
 * built lazily on the first click. The adapter and deleteCallback work on the same listAccount
 * object, so a removal changes both the rows and the popup height.
 */
package work.zs.mid.sdk.view.LoginAndReg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zs.channel.ZSSDKClient;

import java.util.List;

import work.zs.mid.sdk.ZSSDK;
import work.zs.mid.sdk.util.ZSResFinder;
import work.zs.sdk.base.ZSSDKAPP;

public class LoginDialog extends Dialog {

	public static final int MIN_CLICK_DELAY_TIME = 1000;
	static Activity sInstance;
	private EditText etAccount, etPassword;
	private ImageView ivListAccount;
	private Button doLogin, doReg;
	private PopupWindow pop;
	private DropdownAdapter adapter;
	private boolean isFromPlayer = false;// 数据来源（来自下拉框还是用户输入）
	private DropdownListCallback callback;
	private static boolean isCreat = false;// 正在创建？
	private boolean isCancleLogin = false;// 通过交叉登陆界面进入第二个界面
	private List<AccountInfo> listAccount;

	public LoginDialog(Context context) {
		super(context, ZSResFinder.getId(context, "style", "zs_ui_doalog"));
		sInstance = (Activity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ZSResFinder.getId(sInstance, "layout", "activity_land"));
		setCancelable(false);

		doLogin = findViewById(ZSResFinder.getId(sInstance, "id",
				"btnLogin"));
		doReg = findViewById(ZSResFinder.getId(sInstance, "id",
				"btnReg"));
		etAccount = findViewById(ZSResFinder.getId(sInstance, "id",
				"account"));
		etPassword = findViewById(ZSResFinder.getId(sInstance, "id",
				"password"));
		
		// 从账密文件中获取第一个账密
		getFirstAcc();
		// 先使用全局变量的account、pwd，如为空，则使用第一个账密
		if (TextUtils.isEmpty(ZSSDKAPP.account) && TextUtils.isEmpty(ZSSDKAPP.password)) {
			// Both first-account values must be non-empty; if either is empty the inputs are left
			// as the layout set them.
			if (!TextUtils.isEmpty(ZSSDKAPP.first_account) && !TextUtils.isEmpty(ZSSDKAPP.first_password)) {
				etAccount.setText(ZSSDKAPP.first_account);
				etPassword.setText(ZSSDKAPP.first_password);
			}
		}
		
		//点显示下拉框
		ivListAccount = findViewById(ZSResFinder.getId(sInstance, "id", "iv_ListAccount"));
		
		// 输入法动作事件，表示账号由用户输入
		etAccount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action on the account field marks the account as typed; returning
				// false keeps the default IME handling.
				isFromPlayer = true;
				return false;
			}
		});
		// 点击查看账号列表
		ivListAccount.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				showAccountsChoose();
			}
		});
		// 登录
		doLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ZSSDKAPP.account = etAccount.getText().toString();
				ZSSDKAPP.password = etPassword.getText().toString();
				// isFromPlayer becomes true after an editor action and is reset to false when the
				// popup list is first built, so the event code depends on which of these happened
				// last.
				if (!isFromPlayer) {
					ZSSDK.getsInst().doLoginEvent(1); // 游客登陆
				} else {
					ZSSDK.getsInst().doLoginEvent(0); // 正常登陆
				}
				isCancleLogin = true;
				dismiss();
			}
		});
		// 游客登录
		doReg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 随机获取账密
				ZSSDKAPP.account = ZSSDKClient.getRandomNumAndChacters(9);
				// The credentials are a nine-character account and a six-character password. The
				// dialog is dismissed, clearing isCreat, before the registration event is raised.
				ZSSDKAPP.password = ZSSDKClient.getRandomNumAndChacters(6);
				isCancleLogin = true;
				dimissDia();
				// 在ZSSDk中做游客注册
				ZSSDK.getsInst().doRegEvent(1);
			}
		});
	}


	public void showDia() {
		// Repeated calls do nothing while the dialog is already on screen.
		if(!isShowing()){
			show();			
		}
	}

	public void dimissDia() {
		// isCreat is static, so clearing it here resets it for every instance.
		isCreat = false;
		dismiss();
	}
	//获取文件中第一个用户账号密码
	@SuppressWarnings("unused")
	private void getFirstAcc() {
		 List<AccountInfo> acc = ZSSDK.getsInst().getData();
		 // acc must be non-null. With an empty list the shared first-account fields keep whatever
		 // they held before.
		 if (acc.size()>=1) {
			ZSSDKAPP.first_account = acc.get(0).getAccount();
			ZSSDKAPP.first_password = acc.get(0).getPwd();
		}
	}
	
	//获取保存的账密
    private List<AccountInfo> getData() {
    	// The list is kept in listAccount as well as returned, so the adapter and deleteCallback
    	// share one list object; the account-source flag is reset at the same time.
    	listAccount = ZSSDK.getsInst().getData();
    	isFromPlayer = false;
        return listAccount;
    }
    
  //显示下拉账号列表
  	protected void showAccountsChoose() {
  		// The first call builds the list, adapter and popup and shows it under the account field.
  		// Later calls toggle it: dismiss if showing, show again otherwise. Saved accounts are
  		// fetched only on that first call.
  		if (pop==null) {
  			ListView listView = new ListView(sInstance);
  			adapter = new DropdownAdapter(sInstance,getData());
  			adapter.setCallback(new DropdownListCallback() {
  				//选择
  				@Override
  				public void chooseCallback(String account,String pwd) {
  					pop.dismiss();
  					etAccount.setText(account);
  					etPassword.setText(pwd);
  				}
  				//删除
  				@Override
  				public void deleteCallback(String account, int position) {
  					// position is the index captured when the row was built. Notifying redraws the
  					// rows with fresh indexes, and the height is recomputed for the shorter list.
  					listAccount.remove(position);
  					adapter.notifyDataSetChanged();
  					updatePopHeight();
  				}
  			});
  			listView.setAdapter(adapter);
  			// 样式美化
  			listView.setBackgroundResource(ZSResFinder.getId(sInstance, "drawable",
  			"huchi_cbox"));
  			// Width matches the account field; height starts at 0 and is set by updatePopHeight
  			// before the popup is shown.
  			pop = new PopupWindow(listView,etAccount.getWidth()
  	        	,0);
  			updatePopHeight();
  			pop.showAsDropDown(etAccount);
  		}else if (pop.isShowing()) {
  			pop.dismiss();
  		}else {
  			pop.showAsDropDown(etAccount);
  		}
  	}
  	
  	// 设置下拉框的高度
  	private void updatePopHeight() {
  		// Each row is the field height plus 20 pixels, capped at five rows. With a 100-pixel field
  		// and 7 accounts: (100+20)*5 = 600; with no accounts the height is 0.
  		int count = listAccount.size();
  		if (count>5) {
  			count = 5;
  		}
  		pop.setHeight((etAccount.getHeight()+20)*count);
  	}
  	//提供给ZSSDK 更新数据用
  	public void notifyData() {
  		// adapter exists only after showAccountsChoose has run once; before that this call throws
  		// NullPointerException.
  		adapter.notifyDataSetChanged();
  	}
  	//下拉框适配类
  	class DropdownAdapter extends BaseAdapter {
  		
  		private LayoutInflater layoutInflater;
  		private ImageButton close;
  		private TextView content;
  		//上下文,列表
  		private Context context;
  		private List<AccountInfo> list;
  		private DropdownListCallback callback;
  		//通过构造方法,初始化上下文对象，列表
  		public DropdownAdapter(Context context,List<AccountInfo> list) {
  			this.context = context;
  			this.list = list;
  		}
  		//获取列表个数
  		@Override
  		public int getCount() {
  			return list.size();
  		}
  		//获取列表对象
  		@Override
  		public Object getItem(int position) {
  			return null;
  		}
  		//获取列表Id
  		@Override
  		public long getItemId(int position) {
  			return position;
  		}
  		//获取view
  		@Override
  		public View getView(final int position, View convertView, ViewGroup parent) {
  			// A new row is inflated on every call without using convertView, and the close and
  			// content fields are overwritten by each row.
  			layoutInflater = LayoutInflater.from(context);
  			View view = layoutInflater.inflate(ZSResFinder.getId(sInstance, "layout", "zs_list_row"), null);
  			close = view.findViewById(ZSResFinder.getId(sInstance, "id", "zs_close_row"));
  			final String editContent = list.get(position).getAccount();
  			content = view.findViewById(ZSResFinder.getId(sInstance, "id", "zs_text_account"));
  			final String editPwd = list.get(position).getPwd();
  			content.setText(editContent);
  			//点击选择
  			content.setOnClickListener(new View.OnClickListener() {
  				
  				@Override
  				public void onClick(View v) {
  					// setCallback must have been called before any row can be clicked.
  					callback.chooseCallback(editContent,editPwd);
  				}
  			});
  			//点击删除
  			close.setOnClickListener(new View.OnClickListener() {
  				
  				@Override
  				public void onClick(View v) {
  					// Passes the position captured when this row was built.
  					callback.deleteCallback(editContent,position);
  				}
  			});
  			return view;
  		}
  		
  		public void setCallback(DropdownListCallback mycallback) {
			this.callback = mycallback;
		}
  	}
  	
  	//下拉框回调
  	interface DropdownListCallback {
  		//选择
  		public void chooseCallback(String account,String pwd);
  		//删除
  		public void deleteCallback(String account,int position);
  	}

  	/**
  	 * Every change callback sets isCancleLogin.
  	 */
  	private TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			isCancleLogin = true;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			isCancleLogin = true;
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			isCancleLogin = true;
		}
	};
  	
}
