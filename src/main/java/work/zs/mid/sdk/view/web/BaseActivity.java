/*
 * Base activity that hides the window title and keeps a context for subclasses. It tracks whether
 * the app left the foreground so that a ReYunGame heartbeat restarts when the user returns. It
 * also offers a toast helper that is safe to call off the UI thread, an asynchronous POST of an
 * app ID to a fixed endpoint, and a centred popup helper.
 */
package work.zs.mid.sdk.view.web;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.reyun.sdk.ReYunGame;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import work.zs.mid.sdk.bean.payBean.BaseConfig;
import work.zs.mid.sdk.util.ResourceUtils;

public class BaseActivity extends Activity {

    private String TAG = getClass().getSimpleName();
    protected Context context;
    /**
     * Starts true so the first onResume does not start a heartbeat; only a return after onStop saw
     * the app in the background does.
     */
    boolean isActive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any setContentView, so subclasses call super.onCreate first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
    }

    public void showToastTips(final String tips) {
        // Posts to the UI thread because callers include OkHttp callbacks, which run on background
        // threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the heartbeat once per return from the background, then resets the flag so
        // later resumes skip it.
        if (!isActive) {
            //REYUN 轻应用心跳
            ReYunGame.startHeartBeat(this);
            isActive = true;
        }



    }

    @Override
    protected void onStop() {
        super.onStop();

        //REYUN 轻应用心跳
        if (!ReYunGame.isAppOnForeground()) {
            isActive = false;
        }

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 向 isReduce 接口提交 appid
     */
    public void loginSuccessIsReduce(String appid) {
        // JSONObject.quote escapes and wraps the ID, so appid abc becomes {"appid":"abc"}.
        String jsonString = "{\"appid\":" + JSONObject.quote(appid) + "}";
        OkHttpClient httpsClient = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(BaseConfig.JSON_UTF, jsonString);

        Request request = new Request.Builder().
                url("http://api.example/crm/game/isReduce")
                .post(requestBody)
                .build();

        Call call = httpsClient.newCall(request);
        // Sends asynchronously, so the method returns before any reply arrives.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToastTips("请求网络错误，请检查");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (null != response) {
                    // Reads the body and discards it; string() also closes the response.
                    response.body().string();
                }
            }
        });

    }

    /**
     * Shows the named "popup" layout at the window centre, sized to its content. The window is
     * returned so the caller can dismiss it.
     */
    public PopupWindow showPopup() {
        PopupWindow popupWindow=new PopupWindow();
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key events such as back while it is shown.
        popupWindow.setFocusable(true);
        View contentView= LayoutInflater.from(this).inflate(ResourceUtils.getLayoutId(context, "popup"),null);
        popupWindow.setContentView(contentView);
        popupWindow.showAtLocation(getWindow().getDecorView(),Gravity.CENTER,0,0);
        return  popupWindow;
    }

}
