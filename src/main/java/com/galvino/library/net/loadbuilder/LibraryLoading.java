/*
 * Sends the HTTP request a LibraryBuilder describes through one OkHttp client with a shared cookie
 * store, and delivers the outcome on the main thread. request may first answer from the key-value
 * cache. Otherwise it clones the client with the builder's timeouts, builds the Request,
 * optionally shows a wait dialog tied to the call, and enqueues it. Only 2xx bodies are stored,
 * together with a save time, under toMd5(); these are what a later localFirst request reads. Every
 * request is tagged with this singleton, and that tag is what cancelRequest cancels by.
 */
package com.galvino.library.net.loadbuilder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.galvino.library.R;
import com.galvino.library.db.LibraryKvDbUtil;
import com.galvino.library.util.Lg;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Performs the request a LibraryBuilder describes (OkHttp) and hands the answer to the callback
 * on the main thread. With localFirst, a cached answer younger than exceedTime is handed back
 * instead; every network answer is cached under the builder's toMd5() key.
 */
public class LibraryLoading {

    private static final String TAG = "LibraryLoading";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Suffix of the companion key that holds the save time in milliseconds. The time reads as 0
     * when absent.
     */
    private static final String TIME_SUFFIX = "_time";

    private static LibraryLoading instance;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * ACCEPT_ALL keeps cookies from every host. The store is set on client, and the per-request
     * clones keep it.
     */
    private final CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
    /**
     * OkHttp calls back on its own threads, so every callback method is posted through this
     * main-looper handler.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    private LibraryLoading() {
        client.setCookieHandler(cookieManager);
    }

    public static synchronized LibraryLoading getInstance() {
        if (instance == null) {
            instance = new LibraryLoading();
        }
        return instance;
    }

    public void request(final LibraryBuilder builder, final LibraryLoadingCallback callback) {
        Lg.d(TAG, builder.toString());
        final String key = builder.toMd5();
        if (builder.localFirst) {
            long savedAt = LibraryKvDbUtil.read(key + TIME_SUFFIX, 0L);
            String json = LibraryKvDbUtil.read(key, "");
            // A cache hit needs a non-empty body that is younger than exceedTime. For example, a
            // body saved 30 000 ms ago with exceedTime 60 000 is answered with success(true,
            // json), with no network and no dialog.
            if (json.length() > 0 && System.currentTimeMillis() - savedAt < builder.exceedTime) {
                main.post(() -> callback.success(true, json));
                return;
            }
        }
        // Cloning lets each request carry its own timeouts without changing the shared client.
        OkHttpClient c = client.clone();
        c.setConnectTimeout(builder.timeOut, TimeUnit.MILLISECONDS);
        c.setReadTimeout(builder.timeOut, TimeUnit.MILLISECONDS);
        c.setWriteTimeout(builder.timeOut, TimeUnit.MILLISECONDS);
        final Call call = c.newCall(build(builder));
        // The dialog is shown before enqueue so that cancelling it can cancel this call. Both
        // outcomes dismiss it on the main thread.
        final Dialog bar = builder.isShowBar ? showBar(builder, call) : null;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                main.post(() -> {
                    dismiss(bar);
                    // A call cancelled through the dialog or cancelRequest can end here too; this
                    // check keeps it from reporting netError.
                    if (!call.isCanceled()) {
                        callback.netError();
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // string() does blocking I/O and consumes the body, so it is read here on OkHttp's
                // thread. Only plain values cross to the main thread.
                final String body = response.body().string();
                final int code = response.code();
                final Map<String, List<String>> headers = response.headers().toMultimap();
                // isSuccessful means 2xx, so an error page is never cached for a later localFirst
                // request.
                if (response.isSuccessful()) {
                    LibraryKvDbUtil.save(key, body);
                    LibraryKvDbUtil.save(key + TIME_SUFFIX, System.currentTimeMillis());
                }
                main.post(() -> {
                    dismiss(bar);
                    if (call.isCanceled()) {
                        return;
                    }
                    // Headers reach the callback before success or error, for every call that is
                    // not cancelled, including non-2xx ones.
                    callback.onHeaders(headers);
                    if (code >= 200 && code < 300) {
                        callback.success(false, body);
                    } else {
                        // A non-2xx code reaches error with the status and body; a 404 gives
                        // IOException("HTTP 404").
                        callback.error(new IOException("HTTP " + code), code, body);
                    }
                });
            }
        });
    }

    private Request build(LibraryBuilder builder) {
        HttpUrl.Builder url = HttpUrl.parse(builder.requestUrl).newBuilder();
        RequestBody body = null;
        // Only POST and PUT get a body. For those, a set requestObject goes as JSON through
        // toString, otherwise parameters go as a form, otherwise an empty body is sent, since
        // OkHttp demands a body for these methods. For other methods the parameters go into the
        // query string.
        boolean hasBody = "POST".equals(builder.method) || "PUT".equals(builder.method);
        if (hasBody && builder.requestObject != null) {
            body = RequestBody.create(JSON, builder.requestObject.toString());
        } else if (hasBody) {
            FormEncodingBuilder form = new FormEncodingBuilder();
            if (builder.parameters != null) {
                for (Map.Entry<String, String> e : builder.parameters.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
                body = form.build();
            } else {
                body = RequestBody.create(null, new byte[0]);
            }
        } else if (builder.parameters != null) {
            for (Map.Entry<String, String> e : builder.parameters.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        // The tag is this singleton, which is the handle cancelRequest uses. header() replaces any
        // earlier value of the same name.
        Request.Builder request = new Request.Builder().url(url.build()).tag(this)
                .method(builder.method, body);
        if (builder.headerMap != null) {
            for (Map.Entry<String, String> e : builder.headerMap.entrySet()) {
                request.header(e.getKey(), e.getValue());
            }
        }
        return request.build();
    }

    /** The wait dialog: cancelling it cancels the request, and with canFinish closes the page. */
    private Dialog showBar(final LibraryBuilder builder, final Call call) {
        Dialog bar = new Dialog(builder.context);
        bar.setContentView(R.layout.library_common_dialog_progressbar);
        ((TextView) bar.findViewById(R.id.library_common_dialog_loading_txt)).setText(builder.barMessage);
        // The back key can close the dialog only when canCancel or canFinish is set; touches
        // outside never close it.
        bar.setCancelable(builder.canCancel || builder.canFinish);
        bar.setCanceledOnTouchOutside(false);
        bar.setOnCancelListener(d -> {
            call.cancel();
            if (builder.canFinish && builder.context instanceof Activity) {
                ((Activity) builder.context).finish();
            }
        });
        bar.show();
        return bar;
    }

    private static void dismiss(Dialog bar) {
        // isShowing guards against dismissing a dialog that is already closed, for example by
        // cancelling it.
        if (bar != null && bar.isShowing()) {
            bar.dismiss();
        }
    }

    public void cancelRequest() {
        client.cancel(this);
    }

    public void clearCookie(Context context) {
        // Clears every cookie in the store that all requests share.
        cookieManager.getCookieStore().removeAll();
    }
}
