/*
 * Collects the settings of one HTTP request through chained setters. One of the as* methods then
 * fixes the verb and body and hands the builder to a new LibraryFuture. Instances come from
 * LibraryLoad.load, since the constructor is protected. Fields persist across calls, so anything
 * set earlier, such as parameters, stays set when a later as* call does not overwrite it.
 */
package com.galvino.library.net.loadbuilder;

import android.content.Context;

import com.galvino.library.util.MD5Util;
import com.google.gson.JsonObject;

import java.util.Map;

public class LibraryBuilder {

    protected Context context;
    protected String requestUrl;
    protected JsonObject requestObject;
    protected Map<String, String> headerMap;
    protected Map<String, String> parameters;
    protected String barMessage;
    protected String method;

    /**
     * Progress-bar flags; isShowBar is turned on only by a non-empty barMessage.
     */
    protected boolean isShowBar = false;
    protected boolean canCancel = false;
    protected boolean canFinish = false;

    protected int timeOut = 10000;

    protected boolean localFirst = false;
    /**
     * Defaults are in milliseconds: 10000 is ten seconds, and 60 * 30 * 1000 = 1,800,000, which is
     * thirty minutes.
     */
    protected long exceedTime = 60 * 30 * 1000;

    protected LibraryBuilder(Context context, String url) {
        this.context = context;
        this.requestUrl = url;
    }

    public LibraryBuilder addHeader(Map<String, String> headerMap) {
        this.headerMap = headerMap;
        return this;
    }

    public LibraryBuilder setTimeout(int timeout) {
        this.timeOut = timeout;
        return this;
    }

    public LibraryBuilder barMessage(String barMessage) {
        // A later null or empty message does not switch the bar back off.
        if (barMessage != null && barMessage.length() > 0) {
            isShowBar = true;
        }
        this.barMessage = barMessage;
        return this;
    }

    public LibraryBuilder barCanCancel() {
        canCancel = true;
        return this;
    }

    public LibraryBuilder barCanFinish() {
        canFinish = true;
        return this;
    }

    public LibraryBuilder localFirst() {
        localFirst = true;
        return this;
    }

    public LibraryBuilder setExceedTime(long exceedTime) {
        this.exceedTime = exceedTime;
        return this;
    }

    public LibraryFuture asGet(Map<String, String> getObject) {
        this.method = "GET";
        this.parameters = getObject;
        return new LibraryFuture(this);
    }

    public LibraryFuture asPut(Map<String, String> getObject) {
        this.method = "PUT";
        this.parameters = getObject;
        return new LibraryFuture(this);
    }

    public LibraryFuture asPutJson(JsonObject requestObject) {
        this.method = "PUT";
        this.requestObject = requestObject;
        // A null body is replaced by an empty JsonObject, so a JSON PUT never carries a null
        // requestObject.
        if (this.requestObject == null) {
            this.requestObject = new JsonObject();
        }
        return new LibraryFuture(this);
    }

    public LibraryFuture asPut() {
        return asPut(null);
    }

    public LibraryFuture asGet() {
        return asGet(null);
    }


    public LibraryFuture asDelete(Map<String, String> deleteObject) {
        this.method = "DELETE";
        this.parameters = deleteObject;
        return new LibraryFuture(this);
    }

    public LibraryFuture asDelete() {
        return asDelete(null);
    }

    public LibraryFuture asPostParameters(Map<String, String> parameters) {
        this.method = "POST";
        this.parameters = parameters;
        return new LibraryFuture(this);
    }

    public LibraryFuture asPostJson(JsonObject requestObject) {
        this.method = "POST";
        this.requestObject = requestObject;
        if (this.requestObject == null) {
            this.requestObject = new JsonObject();
        }
        return new LibraryFuture(this);
    }

    public LibraryFuture asPost() {
        // Leaves parameters and requestObject as earlier calls set them, null by default.
        this.method = "POST";
        return new LibraryFuture(this);
    }

    public String toMd5() {
        // Concatenates the string forms of url, parameters, body and headers, with absent ones
        // appearing as "null", and hashes the result, so requests built alike give the same key.
        return MD5Util.getMD5String(requestUrl + parameters + requestObject + headerMap);
    }

    @Override
    public String toString() {
        // Multi-line debug description; the Chinese suffix labels the two durations as
        // milliseconds, and null parts are omitted.
        return "\nurl: " + requestUrl + "\n" +
                "method: " + method +
                (requestObject != null ? "\njsonObject: " + requestObject.toString() : "") +
                (headerMap != null ? "\nheader: " + headerMap.toString() : "") +
                (parameters != null ? "\nmap: " + parameters.toString() : "") + "\n" +
                "timeOut: " + timeOut + "毫秒" + "\n" +
                "localFirst: " + localFirst + "\n" +
                "exceedTime: " + exceedTime + "毫秒" + "\n\n";
    }
}
