/*
 * Order response that adds a token id and payment info to BaseResp; both fields have getters only.
 */
package work.zs.mid.sdk.bean.payBean;

/**
 * 下单响应
 */
public class OrderResp extends BaseResp {
    private String tokenId;
    private String payInfo;

    public String getTokenId() {
        return tokenId;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
