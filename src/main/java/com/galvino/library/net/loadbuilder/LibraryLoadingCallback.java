/*
 * Receives a request's outcome: an error with code and message, a network failure, or JSON flagged
 * as local data.
 */
package com.galvino.library.net.loadbuilder;

import java.util.List;
import java.util.Map;

public abstract class LibraryLoadingCallback {

    /**
     * 错误信息封装
     *
     * @param cause 异常对象
     */
    public abstract void error(Throwable cause, int code, String message);

    /**
     * 网络异常
     */
    public abstract void netError();

    public abstract void success(boolean isLocalData, String json);

    /**
     * No-op by default; override to inspect response headers.
     */
    public void onHeaders(Map<String, List<String>> headers) {
    }
}
