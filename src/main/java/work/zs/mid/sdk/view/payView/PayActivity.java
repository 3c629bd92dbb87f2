/*
 * Runs a checkout screen that reads an OrderReq from the launching Intent, shows its amount, goods
 * and game, and loads the pay types offered for the app into a list. On the pay button it posts a
 * recharge order and opens the returned H5 payment page. pay_type, type and payName hold the
 * current choice: the first loaded pay type seeds them, and list taps or the wx and ali buttons
 * change them; startPay copies pay_type into orderReq. initViews must run before loadPayTypes,
 * since it finds the list and the progress bar and stamps the order id and device id.
 * onActivityResult then may query the order status and report the purchase to the analytics SDKs.
 */
package work.zs.mid.sdk.view.payView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.reyun.sdk.ReYunGame;
import com.reyun.tracking.sdk.Tracking;
import com.ss.android.common.lib.EventUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import work.zs.mid.sdk.ZSSDK;
import work.zs.mid.sdk.bean.payBean.BaseConfig;
import work.zs.mid.sdk.bean.payBean.OrderReq;
import work.zs.mid.sdk.bean.payBean.OrderResp;
import work.zs.mid.sdk.bean.payBean.PayTypeInfo;
import work.zs.mid.sdk.bean.payBean.RequestMsg;
import work.zs.mid.sdk.callback.OkHttpRequestListener;
import work.zs.mid.sdk.util.OkHttpUtils;
import work.zs.mid.sdk.util.ResourceUtils;
import work.zs.mid.sdk.util.ZSUtil;
import work.zs.mid.sdk.view.ZSWebView;
import work.zs.sdk.base.ZSSDKAPP;

public class PayActivity extends Activity implements View.OnClickListener {

    private static final String TAG = PayActivity.class.getSimpleName();

    private ImageView backView, closeView;
    private Button payButton;
    private TextView wxPayText, aliPayText, tv_game, tv_goodsName;
    private ListView lv_pay;
    private ProgressBar mProgressBar;
    private Context mContext;
    private EditText money;
    private WeakReference<Activity> activityRef;
    /**
     * Time of the last pay click; together with the 500 ms window in onClick it limits repeat
     * submits.
     */
    private long mLastClickTime;

    private OrderReq orderReq;

    private SharedPreferences sharedPreferences;

    /**
     * Numeric type of the selected pay type; set from the first loaded item or a list tap and
     * logged in startPay.
     */
    private int type;
    private int payTypeCount;


    /**
     * The string code sent as orderReq's payType. The first loaded item or a list tap sets it from
     * the server's payType, and the wx and ali buttons set it to "11" or "10".
     */
    private String pay_type; // 充值方式，1 表示微信
    /**
     * Either "wx" or "ali"; updatePayButtons highlights the wx button only for "wx".
     */
    private String tempName = "ali";
    /**
     * Stays "FREE" until the pay types load. Only the first loaded item sets it, to "wechatpay"
     * when its payType is "1" and to "alipay" otherwise. It is passed to ReYunGame.setPayment.
     */
    private String payName = "FREE";
    /**
     * Backing list shared with the adapter. The network callback fills it, and the adapter is
     * notified on the UI thread.
     */
    private List<PayTypeInfo> mPayTypeInfos = new ArrayList<>();
    private PayBaseAdapter adapter;
    ZSWebView webView = new ZSWebView();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "activity_pay"));
        mContext = this;

        //根据Intent获取参数
        Intent intent = getIntent();
        // The launching Intent must carry a Serializable OrderReq under "orderReq"; without extras
        // getExtras() returns null and this line throws.
        orderReq = (OrderReq) intent.getExtras().getSerializable("orderReq");
        sharedPreferences = getSharedPreferences("info",MODE_PRIVATE);
        // The account comes from the "info" preferences key "username", and is the empty string
        // when absent.
        orderReq.setAccount(sharedPreferences.getString("username",""));
        // initViews must come first: loadPayTypes uses lv_pay and mProgressBar, which initViews
        // finds.
        initViews();

        loadPayTypes();
    }

    /**
     * Posts the appId with osType "2" to the pay-type endpoint, then attaches the adapter and the
     * tap listener to lv_pay. The adapter wraps the same mPayTypeInfos list that the response
     * callback fills, so notifyDataSetChanged shows the new rows.
     */
    private void loadPayTypes() {

        try {
            JSONObject object = new JSONObject();
            object.put("appId", orderReq.getAppId());
            object.put("osType", "2");
            //发送网络请求
            String urls = BaseConfig.getPayReqBaseUrl("/get/payType");
            String data = object.toString();
            OkHttpUtils.okHttpRequest(PayActivity.this, urls, data, new OkHttpRequestListener() {
                @Override
                public void onFailure(Call call) {

                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        String data = response.body().string();
                        Log.e(TAG, "   onResponse: " + data);
                        JSONObject jsonObject = new JSONObject(data);

                        // getString also accepts a JSON array value and returns its text, so this
                        // parses whether the server sends an array or a string holding one.
                        JSONArray array = new JSONArray(jsonObject.getString("payTypeInfos"));

                        PayTypeInfo mPayTypeInfo;

                        // payTypeCount is the count the list click loop walks. It is written on the
                        // response callback, so taps before the response see 0 and change no
                        // selection.
                        payTypeCount = array.length();

                        if (payTypeCount != 0) {
                            for (int k = 0; k < payTypeCount; k++) {
                                //封装对象
                                mPayTypeInfo = new PayTypeInfo();
                                mPayTypeInfo.setPayType(array.getJSONObject(k).getString("payType"));
                                mPayTypeInfo.setType(array.getJSONObject(k).getInt("type"));
                                mPayTypeInfo.setTypeName(array.getJSONObject(k).getString("typeName"));

                                // The first entry is preselected, and its type, pay_type and
                                // payName become the current choice.
                                if(k==0){
                                    mPayTypeInfo.setSelected(true);
                                    type = mPayTypeInfo.getType();
                                    pay_type = mPayTypeInfo.getPayType();
                                    payName = mPayTypeInfo.getPayType().equals("1") ? "wechatpay" : "alipay";
                                }


                                //添加到集合，也就是按钮的item项
                                mPayTypeInfos.add(mPayTypeInfo);
                            }
                        }

                        //在主线程更新ui
                        onPayTypesLoaded();
                        // Views may only be touched on the main thread, so hiding the spinner and
                        // refreshing the list are posted there.
                        runOnUiThread(new Runnable() {


                            @Override
                            public void run() {

                                Log.e(TAG, mPayTypeInfos.toString());
                                mProgressBar.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();

                            }
                        });
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


        //布局填充适配器

        adapter = new PayBaseAdapter(PayActivity.this, mPayTypeInfos);
        lv_pay.setAdapter(adapter);
        lv_pay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //点击了哪一项 那哪一项就进行更改选中状态（变色）
                Log.e(TAG, "     position  " + position);
                // Marks only the tapped row as selected. Example: with 3 types and a tap on row 1,
                // rows 0 and 2 become unselected and row 1 selected.
                for (int k = 0; k < payTypeCount; k++) {
                    mPayTypeInfos.get(k).setSelected(k == position);
                }
                // Reads the tapped entry directly and does not change payName.
                type = mPayTypeInfos.get(position).getType();
                pay_type = mPayTypeInfos.get(position).getPayType();
                //布局变化了，更新适配器
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 支付方式加载完成后的处理，暂时为空
     **/
    private void onPayTypesLoaded() {
    }

    /**
     * Finds views by resource name, wires the click listeners, fills the amount, goods and game
     * texts, and stamps orderReq with a new order id and the device's Android ID. The order id is
     * made once per activity creation, so repeated pay taps and the later status query all use the
     * same id.
     */
    private void initViews() {
        backView = findViewById(ResourceUtils.getId(this, "back"));
        lv_pay = findViewById(ResourceUtils.getId(this, "lv_pay"));
        //  加载中的圈圈部件
        mProgressBar = findViewById(ResourceUtils.getId(this, "progressBar"));
        //点击事件，返回键
        backView.setOnClickListener(this);

        //关闭页面键
        closeView = findViewById(ResourceUtils.getId(this, "cloes"));
        closeView.setOnClickListener(this);

        //支付键
        payButton = findViewById(ResourceUtils.getId(this, "pay"));
        payButton.setOnClickListener(this);

        //微信支付键
        wxPayText = findViewById(ResourceUtils.getId(this, "wxpay"));
        wxPayText.setOnClickListener(this);

        //支付宝支付键
        aliPayText = findViewById(ResourceUtils.getId(this, "alipay"));
        aliPayText.setOnClickListener(this);

        //价格框
        money = findViewById(ResourceUtils.getId(this, "money"));

        final DecimalFormat decimalFormat = new DecimalFormat("#.##");

        // The stored amount is divided by 100 and formatted with up to two decimals; for example
        // 1990 shows "19.9元" and 600 shows "6元".
        money.setText(decimalFormat.format(orderReq.getPayAmt() / 100.0)+"元");

        //游戏名和商品名
        tv_goodsName = findViewById(ResourceUtils.getId(this, "tv_goodsName"));
        tv_goodsName.setText(orderReq.getGoodsName());

        tv_game = findViewById(ResourceUtils.getId(this, "tv_game"));
        tv_game.setText(orderReq.getGame());

        // The order id is built by ZSUtil from ZSSDKAPP.appId.
        String orderId = ZSUtil.OrderNumber(ZSSDKAPP.appId);
        orderReq.setOrderId(orderId);

        orderReq.setEquId(ZSUtil.getAndroidID(this));

    }

    @Override
    public void onClick(View v) {
        // Ids are compared against names looked up at run time, hence an if-else chain instead of
        // a switch.
        int viewId = v.getId();
        //点击返回上一页
        if (viewId == ResourceUtils.getId(this, "back")||viewId==ResourceUtils.getId(this,"cloes")) {
            // Type 1 makes reportEvent replace the empty message with the pay_event_report string.
            reportEvent(1,"");
            finish();
        }
        //点击支付
        else if (viewId == ResourceUtils.getId(this, "pay")) {
            long clickTime=System.currentTimeMillis();
            // Every click, accepted or not, restarts the 500 ms window. Example: clicks at 0, 400
            // and 800 ms: the click at 400 is rejected (400 < 500), and so is the one at 800,
            // because 800 − 400 = 400.
            if ((clickTime-mLastClickTime ) < 500){
                Toast.makeText(this,ResourceUtils.getStringId(this,"notice_double_click"),Toast.LENGTH_SHORT).show();
                mLastClickTime=clickTime;
                return;
            }else {
                mLastClickTime=clickTime;
                startPay();
            }

        }
        //改为微信支付并更改按钮颜色
        else if (viewId == ResourceUtils.getId(this, "wxpay")) {
            // These buttons overwrite pay_type and the highlight but leave type and the list
            // selection as they are.
            pay_type = "11";
            tempName = "wx";
            updatePayButtons(tempName);
            Log.e(TAG, "pay >>" + tempName);
        }

        //改为支付宝支付并更改按钮颜色
        else if (viewId == ResourceUtils.getId(this, "alipay")) {
            pay_type = "10";
            tempName = "ali";
            updatePayButtons(tempName);
            Log.i(TAG, "pay >>" + tempName);
        }
    }
    //错误上报
    private void reportEvent(int type, String msg) {
        JSONObject result_data = null;
        try{
            // The object is created before any put, so if a put throws, a partly filled object is
            // still sent.
            result_data = new JSONObject();
            result_data.put("appId", ZSSDKAPP.appId);

            result_data.put("channelId",ZSSDKAPP.thirdChannelID);
            result_data.put("account",ZSSDKAPP.account);
            result_data.put("type",type);
            msg = type == 1?getString(ResourceUtils.getStringId(this,"pay_event_report")):msg;
            result_data.put("msg",msg);
        }catch(JSONException e){
        }
        Log.d(TAG, "  eventReprot: "+ result_data.toString());
        String urls = BaseConfig.getPayReqBaseUrl("/event/report");
        String data = result_data.toString();

        OkHttpUtils.okHttpRequest(PayActivity.this, urls, data, new OkHttpRequestListener() {
            @Override
            public void onFailure(Call call) {

            }
            @Override
            public void onResponse(Call call, Response response) {
                Log.d(TAG, response.toString());
            }
        });
    }

    /**
     * "wx" highlights the wx button; any other name highlights the ali button.
     */
    private void updatePayButtons(String name) {
        if (name.equals("wx")) {
            wxPayText.setBackgroundColor(getResources().getColor(ResourceUtils.getColorId(this, "blue")));
            wxPayText.setTextColor(getResources().getColor(ResourceUtils.getColorId(this, "white")));
            aliPayText.setBackgroundColor(getResources().getColor(ResourceUtils.getColorId(this, "white")));
            aliPayText.setTextColor(getResources().getColor(ResourceUtils.getColorId(this, "gree")));

        } else {
            aliPayText.setBackgroundColor(getResources().getColor(ResourceUtils.getColorId(this, "blue")));
            aliPayText.setTextColor(getResources().getColor(ResourceUtils.getColorId(this, "white")));
            wxPayText.setBackgroundColor(getResources().getColor(ResourceUtils.getColorId(this, "white")));
            wxPayText.setTextColor(getResources().getColor(ResourceUtils.getColorId(this, "blue")));
        }
    }

    private  String getUrlParam(String param, String key) {

        String result = null;
        try {
            Uri uri = Uri.parse(param);
            result = uri.getQueryParameter(key);
        }catch (Exception e){
        }
        if (TextUtils.isEmpty(result)) {
            try {
                String decode = URLDecoder.decode(param);
                Uri uri = Uri.parse(decode);
                result = uri.getQueryParameter(key);
            } catch (Exception e) {
            }
        }

        return result;
    }

    private final Handler resultHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {

                    @SuppressWarnings("unchecked")
                    PayEntity payResult = new PayEntity((Map<String, String>) msg.obj);

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                }

                break;
                case 100:
                    OrderResp orderResp = (OrderResp) msg.obj;
                    if ("2".equals(pay_type)) {//微信
                        RequestMsg requestMsg = new RequestMsg();
                        Log.e(TAG, "onPostExecute: " + orderResp.getTokenId());
                        requestMsg.setTokenId(orderResp.getTokenId());
                        requestMsg.setSchemeUri(orderResp.getPayInfo());
                        requestMsg.setTradeType("pay.weixin.wappay");
                    } else if ("4".equals(pay_type)) {//支付宝
                        RequestMsg requestMsg = new RequestMsg();
                        Log.e(TAG, "onPostExecute: " + orderResp.getTokenId());
                        requestMsg.setTokenId(orderResp.getTokenId());
                        requestMsg.setSchemeUri(orderResp.getPayInfo());
                        requestMsg.setTradeType("pay.alipay.sdk.wappay");
                    } else if ("3".equals(pay_type)) {//QQ
                        RequestMsg requestMsg = new RequestMsg();
                        Log.e(TAG, "onPostExecute: " + orderResp.getTokenId());
                        requestMsg.setTokenId(orderResp.getTokenId());
                        requestMsg.setSchemeUri(orderResp.getPayInfo());
                        requestMsg.setTradeType("pay.tenpay.wappay");
                    }else if(pay_type.equals("11")){
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Disables the pay button, copies pay_type into orderReq, and posts the serialized order to
     * the recharge endpoint. On a result of 0 with a non-empty url, it opens the H5 payment page
     * through ZSUtil.startH5Pay. Callbacks run on an OkHttp thread, so toasts are posted with
     * runOnUiThread.
     */
    private void startPay() {
        // Within the shown code, only onActivityResult makes the button clickable again.
        payButton.setClickable(false);
        activityRef = new WeakReference<>(this);

        orderReq.setPayType(pay_type);


        // Only pay_type "1" sets the remark; for other types the remark orderReq already holds is
        // sent.
        if ("1".equals(pay_type)) {
            orderReq.setRemark("1");
        }

        // The result is the empty string if building the JSON fails.
        String data = getPayOrderReq(orderReq, mContext);
        Log.e(TAG, "getPay: "+data );
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(BaseConfig.JSON_UTF, data);
        Request request;
        request = new Request.Builder().url("https://finance.example/finance/finance/recharge").post(body).build();

        Log.e(TAG, "request >>" + request.toString());
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PayActivity.this, getString(ResourceUtils.getStringId(PayActivity.this,"get_h5pay_failed")), Toast.LENGTH_SHORT).show();
                    }
                });
                Log.e(TAG, "Error  ：" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String data = response.body().string();
                    Log.e(TAG, "    SDKRequestResponse    " + data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        int resultcode = jsonObject.getInt("result");
                        // Any nonzero "result" counts as failure and only shows a toast.
                        if (resultcode != 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PayActivity.this, "充值失败，请联系官方QQ:123456789", Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {

                            Log.e(TAG, "    ZSSDKAPP.isReducePay    "+ZSSDKAPP.isReducePay );
                            Tracking.setOrder(orderReq.getOrderId(), "CNY", orderReq.getPayAmt() / 100);

                            OrderResp orderResp = new OrderResp();
                            /**
                             * 调取h5进行充值
                             * */
                            String url = jsonObject.getString("url");
                            String returnUrl = null;
                            Log.e(TAG,"type >>"+type);
                            if (!TextUtils.isEmpty(url)) {
                                // The payOrderId field is optional here: optString gives an empty
                                // string when it is missing.
                                ZSUtil.startH5Pay(PayActivity.this, url, getString(ResourceUtils.getStringId(PayActivity.this, "charge_title")),jsonObject.optString("payOrderId"),returnUrl, pay_type, orderReq.getPayAmt() / 100);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(PayActivity.this, "支付链接错误，请联系官方QQ:123456789", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "requestCode ="+requestCode);
        payButton.setClickable(true);
        if(resultCode == 300){
            finish();
        }
        if(requestCode == 200){
            checkPayResult();
        }
        //微信 和 支付宝  h5支付后
        if (null != data) {
            if (resultCode == 100) {
                // A missing PAY_TYPE extra counts as ALIPAY_TYPE, which picks the
                // Alipay-not-installed tip. Any other value picks the WeChat tip.
                int pay_type = data.getIntExtra(BaseConfig.PAY_TYPE, BaseConfig.ALIPAY_TYPE);
                String pay_message = null;
                if (pay_type == BaseConfig.ALIPAY_TYPE){
                    pay_message = getString(ResourceUtils.getStringId(this, "ck_tip_alipay_not_install"));
                }else{
                    pay_message = getString(ResourceUtils.getStringId(this, "ck_tip_wechat_not_install"));
                }
                reportEvent(2,pay_message);
               Log.e(TAG, "   pay_type:  " + pay_type);
            } else {
                finish();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }




    /**
     * Serializes the order together with the device and app values from ZSSDKAPP. org.json's put
     * drops a key whose value is null, so unset fields are left out of the body. Returns "" if any
     * put throws.
     */
    private static String getPayOrderReq(OrderReq orderReq, Context context) {


        String payOrderReq = "";
        try {
            JSONObject payReq = new JSONObject();

            payReq.put("imei",ZSSDKAPP.imei);
            payReq.put("account", ZSSDKAPP.account);
            payReq.put("appId", ZSSDKAPP.appId);
            payReq.put("channelId", ZSSDKAPP.thirdChannelID);
            payReq.put("payType", orderReq.getPayType());
            payReq.put("goodsId", orderReq.getGoodsId());
            payReq.put("goodsName", orderReq.getGoodsName());
            payReq.put("payAmt", orderReq.getPayAmt());
            payReq.put("mac",ZSSDKAPP.mac);
            payReq.put("orderId", orderReq.getOrderId());
            payReq.put("isPhone", orderReq.getIsPhone());
            payReq.put("notifyUrl", orderReq.getNotifyUrl());
            payReq.put("state", orderReq.getState());
            payReq.put("remark", orderReq.getRemark());
            payReq.put("osType", orderReq.getOsType());
            payReq.put("reyun_report",orderReq.getReyun_report());
            payReq.put("imei", ZSSDKAPP.imei);
            payReq.put("mac", ZSSDKAPP.mac);
            payOrderReq = payReq.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return payOrderReq;
    }


    /*查询支付结果，支付成功后上报支付数据*/
    private void checkPayResult() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "checkPayResult");

        OkHttpClient client = new OkHttpClient();
        JSONObject result_data = new JSONObject();
        try {
            result_data.put("appid", ZSSDKAPP.appId);
            // This is the same order id that initViews set and startPay sent, so the query matches
            // the submitted order.
            result_data.put("orderId", orderReq.getOrderId());

        } catch (JSONException expection) {
            expection.printStackTrace();
        }

        Log.d(TAG, "result_data="+result_data.toString());
        RequestBody body = RequestBody.create(BaseConfig.JSON_UTF, result_data.toString());
        Request request = new Request.Builder().url("https://finance.example/finance/finance/orderStatus").post(body).build();
        Log.e(TAG, "checkPayResult_request >>" + request.toString());
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "Error  ：" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String data = response.body().string();
                    Log.e(TAG, "checkPayResult="+data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        int resultcode = jsonObject.getInt("state");
                        // Any other state, or a response without "state", reports nothing; the
                        // JSON exception is only printed.
                        if (resultcode==2) {
                            EventUtils.setPurchase("default", orderReq.getGoodsName(), orderReq.getGoodsId(), 1, "neigou", "rmb", true, orderReq.getPayAmt());
                            Log.e(TAG, "checkPayResult.isreducepay "+ZSSDKAPP.isReducePay);
                            if (ZSSDKAPP.isReducePay.equals("1")){
                                ZSSDK.getsInst().saveReduce(3, ZSUtil.getStringDate(),orderReq.getPayAmt());
                            }else{
                                ReYunGame.setPayment(orderReq.getOrderId(), payName, "CNY", orderReq.getPayAmt()/100, 1000.0F, "diamond", 1000, 28);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
