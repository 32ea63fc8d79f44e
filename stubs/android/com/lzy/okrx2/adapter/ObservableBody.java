// Stand-in for OkRx2's ObservableBody (com.lzy.okrx2.adapter): the request as an RxJava 2 Observable that,
// on each subscription, runs the call and emits the converted body; disposing cancels the call.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.Response;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {

    @Override
    public Observable<T> adapt(final Request<T, ?> request) {
        return Observable.create(emitter -> {
            T body;
            try {
                Call call = request.newCall();
                emitter.setCancellable(call::cancel);
                Response response = call.execute();
                body = request.convert(response);
                if (body == null) throw new NullPointerException("the converter gave no body");
            } catch (Throwable error) {
                emitter.tryOnError(error);
                return;
            }
            emitter.onNext(body);
            emitter.onComplete();
        });
    }
}
