package org.garnodor.cleanexpert.LockActivity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The lock's settings: the on/off flag, the password and the security answer.
 */
public class PreferenceHelper {

    public static final String PREF_KEY_ONOFF_ENABLED = "onoff_enabled";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("lock", Context.MODE_PRIVATE);
    }

    public static void setValueBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getValueBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setValueString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean contains(Context context, String key) {
        return getPreferences(context).contains(key);
    }

    /**
     * The value stored under the key if it is of the given type, else the default.
     */
    public static Object getValueFromPreference(Context context, Class<?> type, String key, Object defaultValue) {
        Object value = getPreferences(context).getAll().get(key);
        return type.isInstance(value) ? value : defaultValue;
    }
}
