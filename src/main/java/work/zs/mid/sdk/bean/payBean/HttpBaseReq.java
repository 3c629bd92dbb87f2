/*
 * Abstract request base holding a property map and the creation time in milliseconds, which is
 * captured once when the instance is constructed; toString renders both fields.
 */
package work.zs.mid.sdk.bean.payBean;

import java.util.HashMap;
import java.util.Map;

public abstract class HttpBaseReq {
    private Map<String, Object> properties = new HashMap<>();
    private long timeMillis = System.currentTimeMillis();

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("HttpBaseReq{");
        builder.append("properties=").append(properties);
        builder.append(", timeMillis=").append(timeMillis);
        builder.append('}');
        return builder.toString();
    }
}
