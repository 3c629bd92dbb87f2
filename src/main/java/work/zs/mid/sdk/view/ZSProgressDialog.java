/*
 * Non-cancellable loading dialog that shows a message. onCreate inflates the layout and binds the
 * message view. showDialog calls show before setting the text, because show runs onCreate the
 * first time and the view is null until then. Back presses are ignored, so only removeDiaog or the
 * host can close it.
 */
package work.zs.mid.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import work.zs.mid.sdk.util.ZSResFinder;

/**
 * 加载框
 */

public class ZSProgressDialog extends Dialog {
	private View layout;// view对象
	private TextView progress_msg;// 信息内容
	protected Context mContext;// 上下文对象

	public ZSProgressDialog(Context context, AttributeSet attrs) {
		super(context, ZSResFinder.getId(context, "style", "cbg_sdk_dialog"));
		this.mContext = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取对象
		View view = View.inflate(mContext,
				ZSResFinder.getId(mContext, "layout", "cbg_sdk_progress_dialog"),
				null);
		// 设置不能着点外部进行关闭此对话框
		setCancelable(false);
		// 把界面添加的这个对象中
		setContentView(view);
		progress_msg = findViewById(ZSResFinder.getId(mContext, "id",
				"cbg_sdk_progress_msg"));
	}

	/**
	 * 作用:显示对话框 参数:信息内容
	 */
	public void showDialog(String msg) {
		try {
			// 显示对话框
			this.show();
			progress_msg.setText(msg);
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	/**
	 * 作用:退出对话框
	 */
	public void removeDiaog() {
		this.cancel();
	}

	@Override
	public void onBackPressed() {
		;
	}
}
