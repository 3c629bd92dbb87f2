/*
 * Posts a JSON string asynchronously and passes the raw OkHttp Call and Response to an
 * OkHttpRequestListener; a network failure goes to onFailure with the call only. The response body
 * is closed as soon as onResponse returns, so the listener must read it inside that call, on
 * OkHttp's background thread.
 */
package work.zs.mid.sdk.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import work.zs.mid.sdk.callback.OkHttpRequestListener;

public class OkHttpUtils {
    private static String TAG = OkHttpUtils.class.getSimpleName();

    public static void okHttpRequest(Context context, String baseUrl,String json,final OkHttpRequestListener listener) {

        //1 创建okHttpClient 对象
        OkHttpClient client = new OkHttpClient();
        //3 创建Request
        Log.d("PayActivity","baseUrl ="+baseUrl);
        // Logs the full URL and request body under the tag "PayActivity".
        Log.d("PayActivity","str ="+json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        Request request = new Request.Builder()
                .url(baseUrl)
                .post(body)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(call);
            }

            @Override
            public void onResponse(Call call, Response response) {
                listener.onResponse(call,response);
                // Runs after the listener returns; any later attempt to read the body fails
                // because it is already closed.
                response.body().close();
            }
    });

    }

}
