/*
 * Stores and reads single values in the shared Library.preferences store. The typed
 * SharedPreferences call is picked from the runtime class of the value or of the default, so a
 * caller writes and reads a key with the same boxed type.
 */
package com.galvino.library.util;

import android.content.SharedPreferences;

import com.galvino.library.Library;

/**
 * 偏好设置工具，读写Library.preferences。
 * 类型按值(写)或默认值(读)的运行时类型决定：String、Boolean、Integer、Float、Long。
 */
public class PreferencesUtil {

    /**
     * 保存，立即提交。null值删除该键，其它类型忽略。
     */
    public static <T> void putPreferences(String key, T value) {
        SharedPreferences.Editor editor = Library.preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Unsupported types such as Double return here before commit, which leaves the store
            // unchanged.
            return;
        }
        // commit writes synchronously, so a later getPreferences sees the value.
        editor.commit();
    }

    /**
     * 读取，没有该键(或存的类型不同)时返回默认值。
     * 默认值为null或其它类型时返回默认值。
     */
    @SuppressWarnings("unchecked")
    public static <T> T getPreferences(String key, T def) {
        SharedPreferences sp = Library.preferences;
        try {
            // The default's class chooses the getter. A null default matches no branch, so null is
            // returned.
            if (def instanceof String) {
                return (T) sp.getString(key, (String) def);
            } else if (def instanceof Boolean) {
                return (T) (Boolean) sp.getBoolean(key, (Boolean) def);
            } else if (def instanceof Integer) {
                return (T) (Integer) sp.getInt(key, (Integer) def);
            } else if (def instanceof Float) {
                return (T) (Float) sp.getFloat(key, (Float) def);
            } else if (def instanceof Long) {
                return (T) (Long) sp.getLong(key, (Long) def);
            }
        } catch (ClassCastException e) {
            // The key holds another type; treat it as absent.
        }
        // Reached when the default is null or unsupported, or when the getter threw
        // ClassCastException because the key holds another type.
        return def;
    }
}
