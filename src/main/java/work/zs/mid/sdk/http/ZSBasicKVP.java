/*
 * Immutable key/value pair implementing ZSKVP; ZSHttp.dataFormat turns lists of these into
 * name=value form pairs.
 */
package work.zs.mid.sdk.http;

import java.io.Serializable;

/**
 * 基础键对值结构
 */

public class ZSBasicKVP implements ZSKVP, Cloneable, Serializable {
    private static final long serialVersionUID = -1L;

    private final String keyName;
    private final Object keyValue;

    //构造方法
    public ZSBasicKVP(String keyName, final Object keyValue) {
        super();
        // The name is required because dataFormat URL-encodes it. The value may be null, in which
        // case it is written as an empty value.
        if (keyName == null) {
            throw new IllegalArgumentException("KeyName  may not be null");
        }
        this.keyName = keyName;
        this.keyValue = keyValue;
    }

    @Override
    public String getKeyName() {
        return this.keyName;
    }

    @Override
    public Object getKeyValue() {
        return this.keyValue;
    }
}
