/*
 * Builds the JSON body for each SDK call by reading the shared static fields of ZSSDKAPP, so those
 * fields must be filled in before any builder runs. Each method creates a JSONObject, puts fixed
 * keys and returns its string form. If a JSONException occurs, it is printed and whatever was put
 * before it is still returned. Several builders add a sign made by MD5-encoding appId + "&" +
 * appKey in UTF-8. The pay, pay-switch and game-data builders also read values from a
 * caller-supplied Bundle.
 */
package work.zs.mid.sdk.http;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import work.zs.mid.sdk.conf.ZSConf;
import work.zs.mid.sdk.util.MD5Util;
import work.zs.sdk.base.ZSSDKAPP;

/**
 * 向api发送接口数据的各种参数
 */

public class ZSClientParams {

    /*首次激活上报*/
    public static String firstActivation() {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", ZSSDKAPP.appId);
            json.put("package_Id", ZSSDKAPP.packageName);
            json.put("channelId", ZSSDKAPP.thirdChannelID);
            json.put("mac", ZSSDKAPP.mac);
            json.put("imsi", ZSSDKAPP.imsi);
            json.put("imei", ZSSDKAPP.imei);
            json.put("osType", 1);
            json.put("appVersion", ZSConf.SDK_VERSION);
            json.put("factory", ZSSDKAPP.device_factory);
            json.put("model", ZSSDKAPP.model);
            // For example, appId "100" and appKey "abc" hash the string "100&abc". The appKey
            // itself is not put in this body.
            json.put("sign", MD5Util.MD5Encode(ZSSDKAPP.appId + "&" + ZSSDKAPP.appKey, "utf-8"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /*注册*/
    public static String regedit() {
        JSONObject json = new JSONObject();
        try {

            json.put("appId", ZSSDKAPP.appId);
            json.put("account", ZSSDKAPP.account);
            json.put("password", ZSSDKAPP.password);
            json.put("channelId", ZSSDKAPP.thirdChannelID);
            json.put("ip", ZSSDKAPP.ip);
            json.put("mac", ZSSDKAPP.mac);
            json.put("imsi", ZSSDKAPP.imsi);
            json.put("imei", ZSSDKAPP.imei);
            json.put("osType", 1);
            json.put("appVersion", ZSConf.SDK_VERSION);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /*登录*/
    public static String getLoginData(int isMd5) {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", ZSSDKAPP.appId);
            json.put("account", ZSSDKAPP.account);
            //是否需要Md5加密
            if(isMd5 == 0){
                json.put("password", MD5Util.md5(ZSSDKAPP.password));
            }else{
                json.put("password", ZSSDKAPP.password);
            }
            json.put("channelId", ZSSDKAPP.thirdChannelID);
            json.put("ip", ZSSDKAPP.ip);
            json.put("mac", ZSSDKAPP.mac);
            json.put("imsi", ZSSDKAPP.imsi);
            json.put("imei", ZSSDKAPP.imei);
            json.put("osType", 1);
            json.put("appVersion", ZSConf.SDK_VERSION);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 支付
     */
    public static String getPayData(Bundle bundle) {
        JSONObject json = new JSONObject();
        try {
            /*必传参数*/
            json.put("appId", ZSSDKAPP.appId);//游戏appd
            json.put("account", ZSSDKAPP.account);//用户登录后返回的用户id
            json.put("equId", ZSSDKAPP.androidID);//玩家手机id
            // Bundle.getString returns null for a missing key, and JSONObject.put with a null
            // value removes the mapping. So an absent amount, payType, goodsId, goodsName,
            // game_trade_no or notifyUrl is simply left out of the body.
            json.put("payAmt", bundle.getString("amount"));//支付金额
            json.put("channelId", ZSSDKAPP.thirdChannelID);//渠道id
            json.put("payType", bundle.getString("payType"));//支付类型
            json.put("goodsId", bundle.getString("goodsId"));//物品id
            json.put("goodsName", bundle.getString("goodsName"));//物品名称
            json.put("mac", ZSSDKAPP.mac);//玩家硬件id
            /*非必传参数*/
            json.put("orderId", bundle.getString("game_trade_no"));//游戏订单号
            json.put("notifyUrl", bundle.getString("notifyUrl"));//支付成功回调Cp地址
            // These fields are fixed literals and do not depend on the bundle.
            json.put("isPhone", "1");//是否为手机上做的支付
            json.put("remark", "1");//备注
            json.put("return_url", "");//支付成功后重定向到Cp地址（客户端渠道必传）
            json.put("osType", 1);// 0-Ios,1-Android
            json.put("reyun_report", "reyun_report");//瑞云上报标识

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 检测支付情况
     */
    public static String checkPayState(String orderNum) {
        JSONObject json = new JSONObject();
        try {
            /*必传参数*/
            json.put("appId", ZSSDKAPP.appId);//游戏appd
            json.put("orderId", orderNum);//CP 订单号

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /*登录时判断是否流失*/
    public static String isReduce() {
        JSONObject json = new JSONObject();
        try {
            // This endpoint uses the lowercase keys appid and userid, unlike the appId and account
            // keys in the user and pay builders.
            json.put("appid", ZSSDKAPP.appId);
            json.put("userid", ZSSDKAPP.account);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /*保存登录相关参数*/
    public static String saveReduce(int type, String logTime, int payment) {
        JSONObject json = new JSONObject();
        try {
            json.put("appid", ZSSDKAPP.appId);
            json.put("accountid", ZSSDKAPP.account);
            json.put("type", type);
            json.put("reducetime", logTime);
            // amt is added only for type 3. For example, saveReduce(3, t, 6) adds amt 6, while
            // saveReduce(1, t, 6) ignores payment and sends only appid, accountid, type and
            // reducetime.
            if (type == 3) {//3:充值
                json.put("amt", payment);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /*判断是否切换支付*/
    public static String isChangePay(Bundle bundle) {
        JSONObject json = new JSONObject();
        try {
            /*必传*/
            json.put("appid", ZSSDKAPP.appId);//游戏appId
            json.put("sign", MD5Util.MD5Encode(ZSSDKAPP.appId + "&" + ZSSDKAPP.appKey, "utf-8"));//appKey
            /*非必传*/
            json.put("accountid", ZSSDKAPP.account);//用户id
            // getInt yields 0 for a missing key, so the body then carries "0". Both values are
            // sent as strings; for example, level 12 becomes "12".
            json.put("user_level", String.valueOf(bundle.getInt("role_level")));//角色等级
            json.put("user_step", String.valueOf(bundle.getInt("user_step")));//副本

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /*查询渠道账号列表数据组装*/
    public static String queryAcount() {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", ZSSDKAPP.appId);
            json.put("sign", MD5Util.MD5Encode(ZSSDKAPP.appId + "&" + ZSSDKAPP.appKey, "utf-8"));
            json.put("channelId", ZSSDKAPP.thirdChannelID);
            json.put("imei", ZSSDKAPP.imei);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /*切换账号数据组装*/
    public static String changeLogin() {
        // Builds the same four fields as queryAcount, including the appId/appKey sign.
        JSONObject json = new JSONObject();
        try {
            json.put("appId", ZSSDKAPP.appId);
            json.put("sign", MD5Util.MD5Encode(ZSSDKAPP.appId + "&" + ZSSDKAPP.appKey, "utf-8"));
            json.put("channelId", ZSSDKAPP.thirdChannelID);
            json.put("imei", ZSSDKAPP.imei);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /*上报游戏数据组装数据*/
    public static String reportGameData(Bundle bundle) {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", ZSSDKAPP.appId);
            json.put("sign", MD5Util.MD5Encode(ZSSDKAPP.appId + "&" + ZSSDKAPP.appKey, "utf-8"));
            json.put("channelId", ZSSDKAPP.thirdChannelID);
            json.put("account", ZSSDKAPP.account);
            // Reads roleName, role_level and user_step with getString. A missing key yields null,
            // and as in getPayData that key is then dropped from the body.
            json.put("nick_name", bundle.getString("roleName"));
            json.put("user_level", bundle.getString("role_level"));
            json.put("user_step", bundle.getString("user_step"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

}
