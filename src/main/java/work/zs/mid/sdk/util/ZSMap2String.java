/*
 * Turns a parameter map into a query string by encoding it with UrlEncoderUtil and joining the
 * result; entries the encoder drops never appear.
 */
package work.zs.mid.sdk.util;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ZSMap2String {

    // 对参数 url 编码后拼接成 key=value&... 形式，sign 放在最后
    public static String mapToString(Map<String, Object> map) {
        Map<String, Object> encoderMap = UrlEncoderUtil.urlEncoder(map);
        StringBuilder signDate = new StringBuilder();
        Set<String> keySet = encoderMap.keySet();
        Iterator<String> iter = keySet.iterator();
        // The other keys come out in HashMap order, which is not the caller's insertion order.
        while (iter.hasNext()) {
            String key = iter.next();
            if (!"sign".equals(key)) {
                signDate.append(key + "=" + encoderMap.get(key) + "&");
            }
        }
        // Appended even when the map has no sign, or an empty one that the encoder drops; the text
        // then ends in "sign=null". For example, {a:"1", sign:"x"} gives "a=1&sign=x".
        signDate.append("sign=" + encoderMap.get("sign") + "&");
        // Removes the trailing & left by the last append.
        signDate.deleteCharAt(signDate.length() - 1);
        return signDate.toString().trim();
    }
}
