// Stand-in for OkGo's CallAdapter: turns a prepared request into what the caller gets back (OkRx2's
// ObservableBody gives an Observable).
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.base.Request;

public interface CallAdapter<T, R> {

    R adapt(Request<T, ?> request);
}
