/*
 * Callbacks a file transfer reports through: progress as done out of count, then success or an
 * exception.
 */
package com.galvino.library.net;

public abstract class FileCallback {

    public abstract void onProgress(long done, long count);

    public abstract void onSuccess(int code, String message);

    public abstract void onError(Exception e);

}
