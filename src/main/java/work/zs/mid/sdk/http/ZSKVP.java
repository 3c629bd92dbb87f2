package work.zs.mid.sdk.http;

/**
 * 支持的最小键值对定义
 */

public interface ZSKVP {
    String getKeyName();

    //注意接口可接受类型 Object &String
    Object getKeyValue();
}
