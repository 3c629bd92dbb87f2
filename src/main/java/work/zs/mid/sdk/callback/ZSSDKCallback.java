/*
 * Result callback with a string flag and a JSON object; ZSUtil's activation check treats
 * HTTP_REQUEST_SUCCESS as success.
 */
package work.zs.mid.sdk.callback;

import org.json.JSONObject;

/**
 * SDK结果回调
 */
public interface ZSSDKCallback {
    void onResult(String flag, JSONObject jsonObject);
}
