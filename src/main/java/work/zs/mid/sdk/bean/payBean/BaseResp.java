/*
 * Response base type carrying a single msg field; toString renders it as BaseResp:{|msg:...} and
 * prints null when msg is unset.
 */
package work.zs.mid.sdk.bean.payBean;

/**
 * 响应基类
 */

public class BaseResp {
    private String msg;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("BaseResp:{");
        builder.append("|msg:").append(msg);
        builder.append("}");
        return builder.toString();
    }
}
