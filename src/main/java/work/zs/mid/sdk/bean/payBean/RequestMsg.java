/*
 * Payment launch data made of a token id, a scheme URI and a trade type; the class has setters and
 * no getters.
 */
package work.zs.mid.sdk.bean.payBean;

/**
 * 调起支付的请求信息
 */
public class RequestMsg {
    private String tokenId;
    private String schemeUri;
    private String tradeType;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setSchemeUri(String schemeUri) {
        this.schemeUri = schemeUri;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
