/*
 * Keeps a few app flags and a generated player id in one private SharedPreferences file. Typed
 * getters read with a default, and put picks the editor method from the value's runtime type. The
 * public methods fix the keys, so a flag can be set to true but is never cleared here. The player
 * id is created once and reused after that.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class LocalSaveUtil {
    public static final String FILE_NAME = "local_data";

    private static float getFloat(Context context, String key, float defaultValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getFloat(key, defaultValue);
    }

    private static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    private static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    private static long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    private static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * A null value writes nothing. Types other than String, Integer, Boolean, Float and Long are
     * stored as their toString. apply writes to disk in the background, but reads through the same
     * preferences see the new value at once.
     */
    private static void put(Context context, String key, Object object) {
        if (object != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
            if (object instanceof String) {
                editor.putString(key, (String) object);
            } else if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            } else {
                editor.putString(key, object.toString());
            }
            editor.apply();
        }
    }

    public static Boolean getHasAgreePrivacy(Context context) {
        // The default false means a key that was never saved reads as not agreed.
        return getBoolean(context, "agreePrivacy", false);
    }

    public static void saveAgreePrivacy(Context context) {
        put(context, "agreePrivacy", true);
    }

    public static Boolean getHasAuth(Context context) {
        return getBoolean(context, "auth", false);
    }

    public static void saveHasAuth(Context context) {
        put(context, "auth", true);
    }

    public static String getPlayId(Context context) {
        String playId = getString(context, "playId", "");
        // An empty stored id counts as missing. The first call generates and saves a random UUID,
        // and later calls return that same value.
        if (TextUtils.isEmpty(playId)) {
            String newPlayId = StringUtil.getUUID();
            put(context, "playId", newPlayId);
            return newPlayId;
        }
        return playId;
    }
}
