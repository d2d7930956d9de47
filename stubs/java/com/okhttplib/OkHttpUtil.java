// Stands in for OkHttpUtil of MrZhousf's okhttplib (com.zhousf.lib:okhttp3, served by no registry here): posts an
// HttpInfo's JSON body over okhttp3 and calls back on the main thread, onSuccess for HTTP 2xx, onFailure otherwise.
package com.okhttplib;

import android.os.Handler;
import android.os.Looper;

import com.okhttplib.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final OkHttpUtil INSTANCE = new OkHttpUtil();

    /** The request tag is not used: requests are not cancelled with their screen. */
    public static OkHttpUtil getDefault(Object requestTag) {
        return INSTANCE;
    }

    public static Builder Builder() {
        return new Builder();
    }

    public void doPostAsync(final HttpInfo info, final Callback callback) {
        Request request = new Request.Builder().url(info.getUrl())
                .post(RequestBody.create(JSON, info.getParamJson())).build();
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(info, callback, false, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                deliver(info, callback, response.isSuccessful(),
                        response.isSuccessful() ? body : "HTTP " + response.code() + " " + response.message());
            }
        });
    }

    private static void deliver(final HttpInfo info, final Callback callback, final boolean ok, String detail) {
        info.setRetDetail(detail);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ok) {
                        callback.onSuccess(info);
                    } else {
                        callback.onFailure(info);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** The cache type is not used: nothing is cached. */
    public static class Builder {
        public Builder setCacheType(int cacheType) {
            return this;
        }

        public OkHttpUtil build(Object requestTag) {
            return INSTANCE;
        }
    }
}
