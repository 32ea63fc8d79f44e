/*
 * Builds the OkGo HTTP calls for the notice API and exposes each one as an RxJava Observable of
 * the parsed response. Every companion function follows the same chain. It picks the method and
 * URL from ApiUrl and attaches the caller's tag. It puts parameters in a JSON body for a POST or
 * in the query for a GET. It gives GsonResponseConverter the full generic response type from a
 * private TypeToken subclass. Finally it adapts with ObservableBody, so subscribers receive only
 * the converted body. The two list loaders differ only in the NoticeType they pass to loadNotices.
 */
package com.belvizo.smarttoilet.notice.request

import com.google.gson.reflect.TypeToken
import com.talvavan.base.http.HttpModel
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okrx2.adapter.ObservableBody
import com.belvizo.smarttoilet.base.api.ApiUrl
import com.belvizo.smarttoilet.base.ext.toJson
import com.belvizo.smarttoilet.base.http.GsonResponseConverter
import com.belvizo.smarttoilet.base.http.HttpPageModel
import com.belvizo.smarttoilet.notice.NOTICE_GET_NOTICE_DETAIL
import com.belvizo.smarttoilet.notice.NOTICE_GET_NOTICE_LIST
import com.belvizo.smarttoilet.notice.NOTICE_READ_ALL
import com.belvizo.smarttoilet.notice.NOTICE_READ_SINGLE_NOTICE
import com.belvizo.smarttoilet.notice.detail.model.AlarmInfoDetailModel
import com.belvizo.smarttoilet.notice.enums.NoticeType
import com.belvizo.smarttoilet.notice.main.model.NoticeListModel
import io.reactivex.Observable
import java.util.LinkedHashMap

/**
 * 通知接口请求中心：
 */
class NoticeRequester {

    /**
     * The functions live in the companion, so callers such as NoticePresenter use
     * NoticeRequester.readAllNotices without creating an instance.
     */
    companion object {

        /**
         * 全部已读
         */
        fun readAllNotices(tag: String): Observable<HttpModel<*>> {
            // The body is an empty map serialized with toJson, so the request carries a JSON body
            // with no fields. The response is typed only as HttpModel<*>, via AnyModelTypeToken.
            return OkGo.post<HttpModel<*>>(ApiUrl.NOTICE_READ_ALL)
                .tag(tag)
                .upJson(LinkedHashMap<String, Any>().toJson())
                .converter(GsonResponseConverter(AnyModelTypeToken().type))
                .adapt(ObservableBody<HttpModel<*>>())
        }

        /**
         * 通知已读
         */
        fun markNoticeRead(tag: String, noticeId: String): Observable<HttpModel<*>> {
            // Unlike the detail lookup, the notice id goes into the JSON body under the key id
            // rather than into the query string.
            return OkGo.post<HttpModel<*>>(ApiUrl.NOTICE_READ_SINGLE_NOTICE)
                .tag(tag)
                .upJson(LinkedHashMap<String, Any>().apply { put("id", noticeId) }.toJson())
                .converter(GsonResponseConverter(ObjectModelTypeToken().type))
                .adapt(ObservableBody<HttpModel<*>>())
        }

        /**
         * 加载告警通知列表
         */
        fun loadAlarmNotices(
            tag: String,
            current: Int,
            pageSize: Int
        ): Observable<HttpModel<HttpPageModel<List<NoticeListModel>>>> {
            return loadNotices(tag, NoticeType.ALARM, current, pageSize)
        }

        /**
         * 加载工单通知列表
         */
        fun loadWorkOrderNotices(
            tag: String,
            current: Int,
            pageSize: Int
        ): Observable<HttpModel<HttpPageModel<List<NoticeListModel>>>> {
            return loadNotices(tag, NoticeType.WORK_ORDER, current, pageSize)
        }

        /**
         * Both list loaders share this function. current and pageSize are passed through as given,
         * with no range check.
         */
        private fun loadNotices(
            tag: String,
            type: NoticeType,
            current: Int,
            pageSize: Int
        ): Observable<HttpModel<HttpPageModel<List<NoticeListModel>>>> {
            // As a GET, the parameters become the query string, for example
            // type=<code>&current=1&pageSize=20.
            return OkGo.get<HttpModel<HttpPageModel<List<NoticeListModel>>>>(ApiUrl.NOTICE_GET_NOTICE_LIST)
                .tag(tag)
                .params(
                    HttpParams().apply {
                        // type.code is the only thing that separates the lists, so ALARM and
                        // WORK_ORDER requests hit the same URL.
                        put("type", type.code)
                        put("current", current)
                        put("pageSize", pageSize)
                    }
                )
                .converter(GsonResponseConverter(NoticeListPageTypeToken().type))
                .adapt(ObservableBody<HttpModel<HttpPageModel<List<NoticeListModel>>>>())
        }

        /**
         * 加载告警详情
         */
        fun loadNoticeDetail(tag: String, noticeId: String): Observable<HttpModel<AlarmInfoDetailModel>> {
            // The TypeToken subclass keeps the generic type HttpModel<AlarmInfoDetailModel>
            // available at runtime, which erasure would otherwise lose. This lets Gson build the
            // nested detail model.
            return OkGo.get<HttpModel<AlarmInfoDetailModel>>(ApiUrl.NOTICE_GET_NOTICE_DETAIL)
                .tag(tag)
                .params(
                    HttpParams().apply {
                        // The detail request sends the id as a query parameter under the key id.
                        put("id", noticeId)
                    }
                )
                .converter(GsonResponseConverter(AlarmInfoDetailTypeToken().type))
                .adapt(ObservableBody<HttpModel<AlarmInfoDetailModel>>())
        }

    }

    /** 任意数据类型辅助 */
    private class AnyModelTypeToken : TypeToken<HttpModel<out Any>>()

    /** 单实体数据类型辅助 */
    private class ObjectModelTypeToken : TypeToken<HttpModel<Any>>()

    /** 通知分页列表数据类型辅助 */
    private class NoticeListPageTypeToken : TypeToken<HttpModel<HttpPageModel<List<NoticeListModel>>>>()

    /** 告警通知详情数据类型辅助 */
    private class AlarmInfoDetailTypeToken : TypeToken<HttpModel<AlarmInfoDetailModel>>()

}
