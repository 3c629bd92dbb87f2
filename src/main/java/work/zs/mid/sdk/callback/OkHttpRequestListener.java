/*
 * Callback for an OkHttp request; failure receives only the Call, with no exception.
 */
package work.zs.mid.sdk.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * OkHttp请求结果回调
 */
public interface OkHttpRequestListener {
    void onFailure(Call call);

    void onResponse(Call call, Response response);
}
