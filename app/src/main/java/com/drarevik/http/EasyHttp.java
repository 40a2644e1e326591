/*
 * Builds an OkHttp request from a Configuration, a url and an optional body, runs it on OkHttp's
 * dispatcher, converts the body there, and hands the result or error to a RequestCallback through
 * a main-looper Handler. The three public entry points differ only in the body: none for GET, a
 * form or JSON for POST. Failures, including a malformed url or header found before sending, reach
 * the callback on the main thread rather than being thrown to the caller.
 */
package com.drarevik.http;

import android.os.Handler;
import android.os.Looper;

import com.drarevik.http.callback.RequestCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Asynchronous requests over OkHttp. The body is converted on OkHttp's thread; the callback is
 * called on the main thread.
 */
public final class EasyHttp {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created lazily on the first request and kept for the life of the process; guarded by the
     * lock on client.
     */
    private static OkHttpClient baseClient;

    private EasyHttp() {
    }

    public static <T> void enqueueGet(Configuration config, String url,
                                      Converter<ResponseBody, T> converter, RequestCallback<T> callback) {
        // A null body makes enqueue keep the builder's default GET.
        enqueue(config, url, null, converter, callback);
    }

    /**
     * Sends the params as a url-encoded form, each value as its text; null values are left out.
     */
    public static <T> void enqueuePostForm(Configuration config, String url, Map<String, ?> params,
                                           Converter<ResponseBody, T> converter, RequestCallback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Null keys are skipped as well; other values go through String.valueOf, e.g. 0 is
                // sent as "0".
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        enqueue(config, url, form.build(), converter, callback);
    }

    public static <T> void enqueuePostJson(Configuration config, String url, String json,
                                           Converter<ResponseBody, T> converter, RequestCallback<T> callback) {
        // A null json is sent as an empty body with the JSON content type, still as a POST.
        enqueue(config, url, RequestBody.create(JSON, json == null ? "" : json), converter, callback);
    }

    /**
     * synchronized so concurrent first calls build only one base client; each call then gets its
     * own copy with that request's timeout, and a negative timeout is raised to 0, which OkHttp
     * takes as no limit, because OkHttp rejects a negative one.
     */
    private static synchronized OkHttpClient client(Configuration config) {
        if (baseClient == null) {
            baseClient = new OkHttpClient();
        }
        // The clients share the base client's connections and threads
        return baseClient.newBuilder()
                .callTimeout(Math.max(0, config.getCallTimeout()), TimeUnit.SECONDS)
                .build();
    }

    private static <T> void enqueue(Configuration config, String url, RequestBody body,
                                    Converter<ResponseBody, T> converter, RequestCallback<T> callback) {
        Request request;
        try {
            // url and addHeader reject a malformed url or header with IllegalArgumentException,
            // caught below.
            Request.Builder builder = new Request.Builder().url(url);
            Map<String, String> headers = config.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getKey() != null && header.getValue() != null) {
                        builder.addHeader(header.getKey(), header.getValue());
                    }
                }
            }
            if (body != null) {
                builder.post(body);
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            // a malformed url or header
            postError(callback, e);
            return;
        }
        client(config).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody responseBody = response.body();
                try {
                    // A non-2xx status becomes an IOException such as "HTTP 404" followed by the
                    // server's reason text; the body is not converted.
                    if (!response.isSuccessful()) {
                        postError(callback, new IOException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    // Conversion runs here, off the main thread; anything it throws, even an
                    // Error, is caught below and sent to onError.
                    T converted = responseBody == null ? null : converter.convert(responseBody);
                    // The finally below closes the body before the main thread runs this, so
                    // onSuccess cannot read the body again.
                    mainHandler().post(() -> callback.onSuccess(response, converted));
                } catch (Throwable t) {
                    postError(callback, t);
                } finally {
                    if (responseBody != null) {
                        responseBody.close();
                    }
                }
            }
        });
    }

    private static void postError(RequestCallback<?> callback, Throwable t) {
        mainHandler().post(() -> callback.onError(t));
    }

    private static Handler mainHandler() {
        // A new Handler on the main looper for each post; nothing is kept between calls.
        return new Handler(Looper.getMainLooper());
    }
}
