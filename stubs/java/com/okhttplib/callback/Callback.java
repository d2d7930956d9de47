// Stands in for com.okhttplib.callback.Callback of MrZhousf's okhttplib (com.zhousf.lib:okhttp3): the answer of
// OkHttpUtil.doPostAsync, delivered on the main thread.
package com.okhttplib.callback;

import com.okhttplib.HttpInfo;

import java.io.IOException;

public interface Callback {
    void onSuccess(HttpInfo info) throws IOException;

    void onFailure(HttpInfo info) throws IOException;
}
