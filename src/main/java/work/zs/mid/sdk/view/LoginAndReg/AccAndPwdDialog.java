/*
 * Registration dialog that shows account and password fields. On register it copies what the user
 * typed into the shared ZSSDKAPP fields and raises ZSSDK registration event 2; on back it asks for
 * the login dialog and closes itself. setData copies the same shared fields back into the inputs.
 */
package work.zs.mid.sdk.view.LoginAndReg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import work.zs.mid.sdk.ZSSDK;
import work.zs.mid.sdk.util.ZSResFinder;
import work.zs.sdk.base.ZSSDKAPP;

public class AccAndPwdDialog extends Dialog {
    
    /**
     * Static, so it is shared by every instance and replaced by the latest one constructed; the
     * cast fails with ClassCastException for a non-Activity context.
     */
    static Activity sInstance;
    Button btnBack,btnReg;
    EditText etAcc,etPwd;
    
    public AccAndPwdDialog(Context context) {
        super(context, ZSResFinder.getId(context, "style", "zs_ui_doalog"));
        sInstance = (Activity) context;
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ZSResFinder.getId(sInstance, "layout", "activity_reg"));
        setCancelable(false);
        
        etAcc = findViewById(ZSResFinder.getId(sInstance, "id", "account"));
        etPwd = findViewById(ZSResFinder.getId(sInstance, "id", "password"));
        
        btnReg = findViewById(ZSResFinder.getId(sInstance, "id", "btnLogin"));
        btnReg.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // 注册
                ZSSDKAPP.account = etAcc.getText().toString();
                // Both values are stored in the shared fields before the registration event is
                // raised, so they are already in place when it runs.
                ZSSDKAPP.password = etPwd.getText().toString();
                ZSSDK.getsInst().doRegEvent(2);
            }
        });
        
        btnBack = findViewById(ZSResFinder.getId(sInstance, "id", "btnBack"));
        btnBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // 返回登陆界面
                ZSSDK.getsInst().showLoginDialog();
                AccAndPwdDialog.this.dismiss();
            }
        });
    }
    
    /**
     * 把全局的账号密码填入输入框
     */
    public void setData() {
        // The inputs are only bound in onCreate, so this must not run before the dialog has been
        // created.
        etAcc.setText(ZSSDKAPP.account);
        etPwd.setText(ZSSDKAPP.password);
    }
    
    /**
     * 显示对话框
     */
    public void showDia() {
        show();
    }
}
