// Stand-in for OkGo's Request: url, tag, parameters and converter of one call; adapt() hands it to a
// CallAdapter. newCall() prepares the OkHttp call on the client set in OkGo, convert() reads its response.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpParams;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request<T, R>> {

    protected final String url;
    protected Object tag;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected Converter<T> converter;

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        if (httpParams != null) params.putAll(httpParams.getParams());
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    protected abstract okhttp3.Request buildRequest(Map<String, String> params);

    public Call newCall() {
        okhttp3.Request request = buildRequest(params).newBuilder().tag(tag).build();
        return OkGo.getInstance().getOkHttpClient().newCall(request);
    }

    public T convert(Response response) throws Throwable {
        if (converter == null) throw new IllegalStateException("no converter set for " + url);
        return converter.convertResponse(response);
    }
}
