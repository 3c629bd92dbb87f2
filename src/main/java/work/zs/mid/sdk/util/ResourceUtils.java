/*
 * Shortcuts to ZSResFinder for the layout, id, string and color types; like getIdentifier, each
 * returns 0 when no resource has that name.
 */
package work.zs.mid.sdk.util;

import android.content.Context;

/**
 * 资源id查找，交给ZSResFinder
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return ZSResFinder.getId(context, "layout", name);
    }

    public static int getId(Context context, String name) {
        return ZSResFinder.getId(context, "id", name);
    }

    public static int getStringId(Context context, String name) {
        return ZSResFinder.getId(context, "string", name);
    }

    public static int getColorId(Context context, String name) {
        return ZSResFinder.getId(context, "color", name);
    }
}
