/*
 * Reads and writes string values in a private preferences file named library_kv_db. The file is
 * opened through Library.context on every call, so this works only after Library.onCreate has set
 * that context.
 */
package com.galvino.library.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvino.library.Library;

/**
 * 持久化的字符串键值存储，存在应用私有的SharedPreferences文件中。
 */
public class LibraryKvDb {

    private static final String NAME = "library_kv_db";

    private static SharedPreferences db() {
        return Library.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** 没有存过时为null */
    public static String read(String key) {
        return db().getString(key, null);
    }

    public static void save(String key, String value) {
        // commit writes synchronously on the calling thread.
        db().edit().putString(key, value).commit();
    }
}
