/*
 * Thin facade over NoticeRequester for the notice API. Each method forwards to the matching
 * companion function with this class's TAG and returns that Observable. readAllNotices is the one
 * exception: it also attaches a side effect that broadcasts args_read_all_notice when the server
 * accepts the request.
 */
package com.belvizo.smarttoilet.notice.request

import com.talvavan.base.http.HttpModel
import com.belvizo.smarttoilet.base.ext.handleResponse
import com.belvizo.smarttoilet.base.http.HttpPageModel
import com.belvizo.smarttoilet.base.util.BroadcastUtils
import com.belvizo.smarttoilet.notice.detail.model.AlarmInfoDetailModel
import com.belvizo.smarttoilet.notice.main.model.NoticeListModel
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * 通知接口请求中心：
 */
class NoticePresenter {

    /**
     * 全部已读
     */
    fun readAllNotices(): Observable<HttpModel<*>> {
        // doOnNext runs ReadAllConsumer on each emitted response before it reaches the subscriber.
        // It does not change the value passed on.
        return NoticeRequester.readAllNotices(TAG)
            .doOnNext(ReadAllConsumer)
    }

    private object ReadAllConsumer : Consumer<HttpModel<*>> {
        /**
         * The broadcast is sent only when handleResponse reports the model as successful. A failed
         * response still passes through, but nothing is broadcast.
         */
        override fun accept(model: HttpModel<*>) {
            // 通知全部已读成功
            if (handleResponse(model)) {
                BroadcastUtils.sendAction("args_read_all_notice")
            }
        }
    }

    /**
     * 通知已读
     */
    fun markNoticeRead(noticeId: String): Observable<HttpModel<*>> {
        return NoticeRequester.markNoticeRead(TAG, noticeId)
    }

    /**
     * 加载告警通知
     */
    fun loadAlarmNotices(
        current: Int,
        pageSize: Int
    ): Observable<HttpModel<HttpPageModel<List<NoticeListModel>>>> {
        return NoticeRequester.loadAlarmNotices(TAG, current, pageSize)
    }

    /**
     * 加载工单通知
     */
    fun loadWorkOrderNotices(
        current: Int,
        pageSize: Int
    ): Observable<HttpModel<HttpPageModel<List<NoticeListModel>>>> {
        return NoticeRequester.loadWorkOrderNotices(TAG, current, pageSize)
    }

    /**
     * 获取告警通知详情
     */
    fun loadNoticeDetail(noticeId: String): Observable<HttpModel<AlarmInfoDetailModel>> {
        return NoticeRequester.loadNoticeDetail(TAG, noticeId)
    }

    companion object {
        /**
         * Every request from this presenter carries the same tag, the class's simple name, so OkGo
         * can treat them as one group by tag.
         */
        private val TAG = NoticePresenter::class.java.simpleName
    }

}
