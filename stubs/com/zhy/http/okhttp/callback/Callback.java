// Stand-in for okhttputils 2.x (com.zhy.http.okhttp): a small working replacement with only the members this app calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of a request: parsed off the main thread, delivered on it.
 */
public abstract class Callback<T> {

    /**
     * No onBefore, onAfter or inProgress hooks here.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
