// Stand-in for okhttputils 2.x (com.zhy.http.okhttp): a small working replacement with only the members this app calls.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Common part of the request builders: url and string params.
 * When the system property {@code server.url} is set, the request goes to that address instead of
 * the url's scheme, host and port; path and query are kept.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Map<String, String> params = new LinkedHashMap<>();
    protected int id;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T params(Map<String, String> params) {
        this.params = new LinkedHashMap<>(params);
        return (T) this;
    }

    public T addParams(String key, String val) {
        params.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();

    protected HttpUrl targetUrl() {
        HttpUrl target = HttpUrl.get(url);
        String server = System.getProperty("server.url");
        if (server == null || server.isEmpty()) {
            return target;
        }
        HttpUrl base = HttpUrl.get(server);
        // A server.url with no port takes its scheme's default, such as 443 for https.
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}
