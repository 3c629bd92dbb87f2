/*
 * Keeps the resultStatus entry of a raw payment result map; a null map leaves it null.
 */
package work.zs.mid.sdk.view.payView;

import java.util.Map;

/**
 * 支付结果
 */
public class PayEntity {
    private String resultStatus;

    public PayEntity(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
