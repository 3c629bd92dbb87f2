/*
 * Payment order request that holds app, account, device, goods, amount and callback data as plain
 * fields, on top of HttpBaseReq. Being Serializable, a whole instance can be written to a stream
 * or placed in an Intent extra or Bundle.
 */
package work.zs.mid.sdk.bean.payBean;

import java.io.Serializable;

/**
 * 下单请求
 */
public class OrderReq extends HttpBaseReq implements Serializable {
    /**
     * Changing this value makes instances serialized with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String appId;
    private String account;
    private String channelId;
    private String equId;
    /**
     * Boxed, so it stays null until set; unboxing it into an int while null throws
     * NullPointerException.
     */
    private Integer payAmt;
    private String payType;
    private String goodsId;
    private String goodsName;
    private String game;
    private String orderId;
    /**
     * No setter exists, so every request built here reports "1" unless changed by reflection or
     * deserialization.
     */
    private String isPhone = "1";//是否为手机上做的支付
    private String notifyUrl;
    /**
     * Only a getter exists in this class, so state stays null for requests built through these
     * setters.
     */
    private String state;
    private String remark;
    /**
     * No setter, so the value is always 1 (Android per the comment) for requests built here.
     */
    private int osType = 1;// 0-Ios,1-Android
    /**
     * Primitive, so it defaults to 0 when never set.
     */
    private int reyun_report;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * account, channelId and equId have setters but no getters in this class.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setEquId(String equId) {
        this.equId = equId;
    }

    public Integer getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(Integer payAmt) {
        this.payAmt = payAmt;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getIsPhone() {
        return isPhone;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getState() {
        return state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getOsType() {
        return osType;
    }

    public int getReyun_report() {
        return reyun_report;
    }

    public void setReyun_report(int reyun_report) {
        this.reyun_report = reyun_report;
    }
}
