/*
 * Sends HTTP requests on an AsyncTask and reports the outcome through a ZSSDKCallback. sendPost
 * passes a list of ZSKVP pairs, which doInBackground form-encodes with dataFormat and writes as
 * the body. sendGet appends an already built query string to the URL and sends no body.
 * doInBackground returns the response text only for status 200. onPostExecute, which runs on the
 * main thread, parses the result and msg fields to choose between the success and fail callback.
 * Each call creates a fresh task, so request state is not shared between calls.
 */
package work.zs.mid.sdk.http;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import work.zs.mid.sdk.callback.ZSSDKCallback;
import work.zs.mid.sdk.conf.ZSConf;
import work.zs.mid.sdk.util.ZSLog;
import work.zs.mid.sdk.util.ZSUtil;

/**
 * http请求
 */

public class ZSHttp {

    /**
     * post请求
     *
     * @param url  请求的url
     * @param data 请求的数据{key:value}
     */

    public void sendPost(String url, List<ZSKVP> data, ZSSDKCallback callback) {
        HttpRequestMethod httpRequest = new HttpRequestMethod(data, callback);
        httpRequest.execute(url);
    }

    //get请求专用
    public void sendGet(String url, String data, int style, ZSSDKCallback callback) {
        HttpRequestMethod httpRequest = new HttpRequestMethod(callback, style);
        // data is appended as given, with no encoding; for example, url ".../login" and data
        // "a=1&b=2" give ".../login?a=1&b=2". A style of 1 selects GET in the task, and other
        // values take the POST branch.
        String geturl = url + "?" + data;
        httpRequest.execute(geturl);
    }


    //构建请求数据 统一包装请求格式
    public static String dataFormat(final List<? extends ZSKVP> parameters, String charset) {
        final StringBuilder encodeResult = new StringBuilder();
        final Iterator<? extends ZSKVP> iter = parameters.iterator();
        while (iter.hasNext()) {
            final ZSKVP params = iter.next();
            final String encodeName = encode(params.getKeyName(), charset);
            final String value = params.getKeyValue() != null ? String.valueOf(params.getKeyValue()) : null;
            final String encodedValue;
            if (value != null) {
                encodedValue = encode(value, charset);
            } else {
                encodedValue = "";
            }
            // The separator is written before every pair except the first, so the result has no
            // leading or trailing '&'.
            if (encodeResult.length() > 0) {
                encodeResult.append('&');
            }
            encodeResult.append(encodeName).append('=').append(encodedValue);
        }
        return encodeResult.toString();
    }

    //默认编码格式  ISO-8859-1
    private static String encode(final String content, final String charset) {
        String encoder;
        // A null charset falls back to ISO-8859-1. An unknown charset name is rethrown as the
        // unchecked IllegalArgumentException, so dataFormat needs no throws clause.
        if (charset == null) {
            encoder = "ISO-8859-1";
        } else {
            encoder = charset;
        }
        try {
            return URLEncoder.encode(content, encoder);
        } catch (UnsupportedEncodingException problem) {
            throw new IllegalArgumentException(problem);
        }
    }

    /**
     * 发起http请求  异步
     */
    private class HttpRequestMethod extends AsyncTask<String, Integer, String> {
        private ZSSDKCallback callback;
        private List<ZSKVP> params;
        /**
         * Starts at 200 and is overwritten with the real status once the response arrives.
         */
        private int resultCode = HttpURLConnection.HTTP_OK;
        private int requestStyle = 0;// 0:post  1:get 默认post请求
        private int GET_REQUEST_STYLE = 1;//get请求标识

        //构造方法  post请求
        public HttpRequestMethod(List<ZSKVP> params, ZSSDKCallback callback) {
            this.params = params;
            this.callback = callback;
        }

        //get请求专用
        public HttpRequestMethod(ZSSDKCallback callback, int style) {
            this.callback = callback;
            requestStyle = style;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                URL url = new URL(params[0]);
                conn = (HttpURLConnection) url.openConnection();
                //post
                if (requestStyle != GET_REQUEST_STYLE) {
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestProperty("Content-type", "application/json");
                    conn.setRequestMethod("POST");

                    //写数据体
                    byte[] sendedData = dataFormat(this.params, "UTF-8").getBytes();
                    conn.getOutputStream().write(sendedData);
                }

                //设置服务器超时时间
                conn.setConnectTimeout(ZSConf.MAX_HTTP_CONNECTION_TIME);
                conn.setReadTimeout(ZSConf.MAX_HTTP_CONNECTION_TIME);

                //请求连接
                conn.connect();
                // Any status other than 200 leaves result null, which onPostExecute reports as a
                // failure without reading the body.
                resultCode = conn.getResponseCode();

                if (resultCode == HttpURLConnection.HTTP_OK) {
                    is = conn.getInputStream();
                    //转换为字符串
                    result = ZSUtil.inputStreamToString(is);
                }
                // Sets the task back to POST. This line is skipped if an exception is thrown
                // earlier.
                requestStyle = 0;//恢复回来
            } catch (Exception e) {
                // Any failure, such as a bad URL, a timeout or an I/O error, is only printed.
                // result stays null, so the caller gets the fail callback instead of an exception.
                e.printStackTrace();
            } finally {
                // Closing the stream and disconnecting in finally releases the connection on both
                // the success and the failure path.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                ZSLog.debug("HttpResponseResule:" + result);
                // code starts at 1 so that only an explicit result of 0 in the response counts as
                // success.
                int code = 1;
                String msg = "";
                JSONObject json = new JSONObject();//返回结果给调用接口
                try {
                    // The response must be a JSON object with an integer result and a string msg;
                    // if either is missing or the text is not JSON, the catch block reports
                    // failure with a null payload. On success, the raw text is passed under
                    // content; for example, {"result":0,"msg":"ok"} yields {result:0,
                    // content:<that text>}.
                    code = new JSONObject(result).getInt("result");
                    msg = new JSONObject(result).getString("msg");

                    if (result != null && code == 0) {//数据接口调用完毕回调成功
                        json.put("result", 0);
                        json.put("content", result);
                        callback.onResult("HTTP_REQUEST_SUCCESS", json);
                    } else {
                        json.put("code", code);
                        json.put("msg", msg);
                        // The fail key begins with a space, unlike the success key, so a callback
                        // that checks it must compare against the exact string "
                        // HTTP_REQUEST_FAIL".
                        callback.onResult(" HTTP_REQUEST_FAIL", json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult(" HTTP_REQUEST_FAIL", null);
                }
            } else {
                // A null result comes from a non-200 status or from an exception caught in
                // doInBackground, and ends here with a null payload.
                callback.onResult(" HTTP_REQUEST_FAIL", null);
            }
        }
    }

}
