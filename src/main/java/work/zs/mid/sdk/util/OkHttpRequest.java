/*
 * Sends a POST with the given string as a JSON body and reports asynchronously through
 * ZSSDKCallback.onResult. Success passes "HTTP_REQUEST_SUCCESS" with the parsed JSONObject;
 * failure passes " HTTP_REQUEST_FAIL" (with a leading space) and null. The callback runs on
 * OkHttp's background thread, not on the caller's thread.
 */
package work.zs.mid.sdk.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import work.zs.mid.sdk.bean.payBean.BaseConfig;
import work.zs.mid.sdk.callback.ZSSDKCallback;

/**
 * <p>Description : OkHttp封装</p>
 */
public class OkHttpRequest {
    /**
     * A new OkHttpClient is built on every call, so no connection pool or settings are shared
     * between requests.
     */
    public static void httpRequest(String url, String params, final ZSSDKCallback callback) {
        //1 创建okHttpClient 对象
        OkHttpClient client = new OkHttpClient();
        //3 创建Request
        RequestBody body = RequestBody.create(BaseConfig.JSON_UTF, params);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult(" HTTP_REQUEST_FAIL", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // string reads the whole body and closes it. The HTTP status code is not
                    // looked at, so an error status whose body is a JSON object is still reported
                    // as success.
                    String responseBody = response.body().string();
                    try {
                        // A body that is not a JSON object is reported as a failure.
                        JSONObject json = new JSONObject(responseBody);
                        callback.onResult("HTTP_REQUEST_SUCCESS", json);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onResult(" HTTP_REQUEST_FAIL", null);
                    }
                }
            }
        });
    }
}
