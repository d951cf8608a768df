/*
 * Shared app-wide values: a photo count limit, one static mutable list of selected image strings,
 * and string codes for four news types.
 */
package com.cymevio.guoan.ui.util.utils;

import java.util.ArrayList;
import java.util.List;

public class Global {
    public static final int MAX_PHOTO_COUNT = 9;

    public static List<String> mSelectedImage = new ArrayList<>();
    public static final String NEWS_TYPE_NOTICE = "1";
    public static final String NEWS_TYPE_CLUB = "2";
    public static final String NEWS_TYPE_MATCH = "3";
    public static final String NEWS_TYPE_VIDEO = "4";
}
