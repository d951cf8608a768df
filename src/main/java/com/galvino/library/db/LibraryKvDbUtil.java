/*
 * Saves values to LibraryKvDb as strings and reads them back, parsing them into the runtime type
 * of a supplied default.
 */
package com.galvino.library.db;

public class LibraryKvDbUtil {

    public static <T> T read(String key, T t) {
        String value = LibraryKvDb.read(key);
        T result = null;
        // Missing or empty text returns the default; a null default or one of an unlisted type
        // gives null, and unparsable numbers throw NumberFormatException.
        if (value != null && value.length() != 0) {
            if (t instanceof String) {
                result = (T) value;
            } else if (t instanceof Boolean) {
                result = (T) Boolean.valueOf(value);
            } else if (t instanceof Integer) {
                result = (T) Integer.valueOf(Integer.parseInt(value));
            } else if (t instanceof Float) {
                result = (T) Float.valueOf(Float.parseFloat(value));
            } else if (t instanceof Long) {
                result = (T) Long.valueOf(Long.parseLong(value));
            }
        } else {
            result = t;
        }
        return result;
    }

    public static <T> void save(String key, T t) {
        LibraryKvDb.save(key, t + "");
    }
}
