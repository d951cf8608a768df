/*
 * Static entry points: load validates the context and URL before creating a request builder, and
 * the other two delegate to the LibraryLoading singleton.
 */
package com.galvino.library.net.loadbuilder;

import android.content.Context;

import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.Lg;

public class LibraryLoad {

    public static LibraryBuilder load(Context context, String url) {
        // Returns null rather than throwing, so callers must check the result before chaining.
        if (context == null || CheckUtil.isEmpty(url)) {
            Lg.e("LibraryLoad", "context is null or url is null");
            return null;
        }
        return new LibraryBuilder(context, url);
    }

    public static void cancelRequest() {
        LibraryLoading.getInstance().cancelRequest();
    }

    public static void clearCookie(Context context){
        LibraryLoading.getInstance().clearCookie(context);
    }

}
