/*
 * Looks up a resource id by type and name in the app's own package; Android returns 0 when nothing
 * matches.
 */
package work.zs.mid.sdk.util;

import android.content.Context;

/**
 * 按名称查找应用包内的资源id
 */
public class ZSResFinder {

    public static int getId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
