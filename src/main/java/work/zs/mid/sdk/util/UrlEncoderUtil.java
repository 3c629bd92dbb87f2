/*
 * Returns a new HashMap holding URL-encoded copies of the input's values, so the input map is left
 * unchanged and the original key order is lost.
 */
package work.zs.mid.sdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlEncoderUtil {
    /**
     * urlencoding{map中封装编码后的参数}
     */
    public static Map<String, Object> urlEncoder(Map<String, Object> map) {
        Map<String, Object> encoderMap = new HashMap<>();
        List<Map.Entry<String, Object>> infoIds = new ArrayList<Map.Entry<String, Object>>(map.entrySet());
        try {
            for (Map.Entry<String, Object> item : infoIds) {
                // Entries with a null or empty key, or a null or empty-string value, are dropped.
                // A value of 0 is kept, because only the string "" counts as empty.
                if (item.getKey() == null || "".equals(item.getKey())) {
                    continue;
                }
                String key = item.getKey();
                Object val = item.getValue();
                if ("".equals(val) || val == null) {
                    continue;
                }
                // 必须设置UTF-8格式
                String encodedVal = URLEncoder.encode(String.valueOf(val), "utf-8");
                // URLEncoder leaves '*' as is and turns a space into '+', so "a b*" becomes
                // "a+b%2A".
                encodedVal = encodedVal.replace("*", "%2A"); // 单独对* 处理
                encoderMap.put(key, encodedVal);
            }
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so in practice this branch is not reached.
            e.printStackTrace();
        }
        return encoderMap;
    }
}
