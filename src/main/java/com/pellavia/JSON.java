package com.pellavia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the game script's JSON messages; a missing object or key gives "" or 0.
 */
public class JSON {

    public static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String getString(JSONObject obj, String key) {
        if (obj == null) {
            return "";
        }
        return obj.optString(key, "");
    }

    public static int getInt(JSONObject obj, String key) {
        if (obj == null) {
            return 0;
        }
        return obj.optInt(key, 0);
    }
}
