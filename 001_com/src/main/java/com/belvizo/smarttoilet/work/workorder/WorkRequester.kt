/*
 * Builds the OkGo requests for work orders, areas and statistics, and turns each one into an
 * RxJava Observable of a parsed HttpModel. Each method gets its URL from ApiConfig and tags the
 * request with the caller's tag. It also picks a TypeToken subclass so GsonResponseConverter gets
 * the full generic response type, and adapts the call with ObservableBody so subscribers receive
 * the parsed body. Reads go out as GET with query parameters in HttpParams. Writes go out as POST
 * with a JSON body built from a LinkedHashMap, which keeps its fields in insertion order.
 */
package com.belvizo.smarttoilet.work.workorder

import com.google.gson.reflect.TypeToken
import com.talvavan.base.http.HttpModel
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okrx2.adapter.ObservableBody
import com.belvizo.smarttoilet.base.api.ApiConfig
import com.belvizo.smarttoilet.base.ext.toJson
import com.belvizo.smarttoilet.base.http.GsonResponseConverter
import com.belvizo.smarttoilet.base.http.HttpPageModel
import com.belvizo.smarttoilet.service.base.getLoginService
import com.belvizo.smarttoilet.service.work.model.AreaChooseModel
import com.belvizo.smarttoilet.work.enums.WorkOrderPriority
import com.belvizo.smarttoilet.work.enums.WorkOrderStatus
import com.belvizo.smarttoilet.work.enums.WorkOrderTimeFlag
import com.belvizo.smarttoilet.work.getAreaListUrl
import com.belvizo.smarttoilet.work.getBeginWorkOrderUrl
import com.belvizo.smarttoilet.work.getEndWorkOrderUrl
import com.belvizo.smarttoilet.work.getPublishWorkOrderUrl
import com.belvizo.smarttoilet.work.getStatisticalNumberUrl
import com.belvizo.smarttoilet.work.getWorkOrderDetailUrl
import com.belvizo.smarttoilet.work.getWorkOrderListUrl
import com.belvizo.smarttoilet.work.main.model.AllWorkStatisticalCountModel
import com.belvizo.smarttoilet.work.order.detail.model.WorkOrderDetailModel
import com.belvizo.smarttoilet.work.order.model.WorkOrderModel
import io.reactivex.Observable
import java.lang.reflect.Type

class WorkRequester {

    companion object {

        // Type tokens capturing the generic response types for the Gson converter
        class AreaListTypeToken : TypeToken<HttpModel<List<AreaChooseModel>>>()
        class WorkOrderListTypeToken : TypeToken<HttpModel<HttpPageModel<List<WorkOrderModel>>>>()
        class WorkOrderDetailTypeToken : TypeToken<HttpModel<WorkOrderDetailModel>>()
        /**
         * The begin, end and publish tokens use a star-projected HttpModel, so the response data
         * is not bound to any model class and callers rely on the envelope alone.
         */
        class BeginWorkTypeToken : TypeToken<HttpModel<*>>()
        class EndWorkTypeToken : TypeToken<HttpModel<*>>()
        class StatisticsTypeToken : TypeToken<HttpModel<AllWorkStatisticalCountModel>>()
        class PublishWorkTypeToken : TypeToken<HttpModel<*>>()

        fun fetchAreaList(tag: String): Observable<HttpModel<List<AreaChooseModel>>> {
            val typeToken: Type = AreaListTypeToken().type
            val request = OkGo.get<HttpModel<List<AreaChooseModel>>>(getAreaListUrl(ApiConfig))
            /**
             * An empty HttpParams is attached, so the area list is requested with no query
             * parameters.
             */
            return request.tag(tag).params(HttpParams()).converter(GsonResponseConverter(typeToken)).adapt(ObservableBody())
        }

        fun publishWorkOrder(
                tag: String,
                workContent: String,
                deadLineTime: String,
                toiletId: String,
                handleUsername: String,
                handleUserRealName: String,
                priority: WorkOrderPriority,
                remark: String): Observable<HttpModel<*>> {
            val typeToken: Type = PublishWorkTypeToken().type
            val request = OkGo.post<HttpModel<*>>(getPublishWorkOrderUrl(ApiConfig))
            // String-to-String map serialized as the JSON body. Keys are the server's field names,
            // so renaming one changes the request.
            val params = LinkedHashMap<String, String>()
            params.put("title", workContent)
            params.put("deadLine", deadLineTime)
            params.put("idToilet", toiletId)
            // With no login service or a null value, the field is left out rather than sent empty.
            getLoginService()?.getUsername()?.let {
                params.put("publishUsername", it)
            }
            getLoginService()?.getRealName()?.let {
                params.put("publishRealName", it)
            }

            // The enum's code string is sent rather than its name.
            params.put("priority", priority.code)

            // The op fields name the user assigned to handle the order, while the publish fields
            // above come from the logged-in user.
            params.put("opUsername", handleUsername)
            params.put("opRealName", handleUserRealName)
            params.put("remark", remark)
            // upJson sends the map as a JSON request body instead of form or query parameters.
            return request.tag(tag).upJson(params.toJson())
                    .converter(GsonResponseConverter<HttpModel<*>>(typeToken)).adapt(ObservableBody())
        }

        /**
         * Filters default to null, and each null filter is omitted. For example, flag=null,
         * status=UNFINISHED, name=null, current=1 and pageSize=20 produce only the status code,
         * current=1 and pageSize=20 as query parameters.
         */
        fun getWorkOrderList(
                tag: String,
                flag: WorkOrderTimeFlag? = null,
                status: WorkOrderStatus? = null,
                name: String? = null,
                current: Int,
                pageSize: Int): Observable<HttpModel<HttpPageModel<List<WorkOrderModel>>>> {
            val typeToken: Type = WorkOrderListTypeToken().type
            val request = OkGo.get<HttpModel<HttpPageModel<List<WorkOrderModel>>>>(getWorkOrderListUrl(ApiConfig))
            val params = HttpParams()
            flag?.let {
                params.put("flag", it.code)
            }
            status?.let {
                params.put("status", it.code)
            }
            name?.let {
                params.put("name", it)
            }
            // Paging values are always sent and passed through as given, with no range check here.
            params.put("current", current)
            params.put("pageSize", pageSize)
            return request.tag(tag).params(params).converter(GsonResponseConverter(typeToken)).adapt(ObservableBody())
        }

        fun getUnfinishedWorkOrders(
                tag: String,
                current: Int,
                pageSize: Int) = getWorkOrderList(
                tag, status = WorkOrderStatus.UNFINISHED, current = current, pageSize = pageSize)

        fun getWorkOrderDetail(
                tag: String,
                workOrderId: String): Observable<HttpModel<WorkOrderDetailModel>> {
            val typeToken: Type = WorkOrderDetailTypeToken().type
            val request = OkGo.get<HttpModel<WorkOrderDetailModel>>(getWorkOrderDetailUrl(ApiConfig))
            val params = HttpParams()
            // The order id is sent as the "id" query parameter of a GET request.
            params.put("id", workOrderId)
            return request.tag(tag).params(params).converter(GsonResponseConverter(typeToken)).adapt(ObservableBody())
        }

        fun beginWorkOrder(
                tag: String,
                workOrderId: String): Observable<HttpModel<*>> {
            val typeToken: Type = BeginWorkTypeToken().type
            val request = OkGo.post<HttpModel<*>>(getBeginWorkOrderUrl(ApiConfig))
            // The body is a single-field JSON object holding the order id.
            val params = LinkedHashMap<String, String>()
            params.put("id", workOrderId)
            return request.tag(tag).upJson(params.toJson())
                    .converter(GsonResponseConverter<HttpModel<*>>(typeToken)).adapt(ObservableBody())

        }

        fun endWorkOrder(
                tag: String,
                workOrderId: String): Observable<HttpModel<*>> {
            // Identical to beginWorkOrder apart from the end URL and token class.
            val typeToken: Type = EndWorkTypeToken().type
            val request = OkGo.post<HttpModel<*>>(getEndWorkOrderUrl(ApiConfig))
            val params = LinkedHashMap<String, String>()
            params.put("id", workOrderId)
            return request.tag(tag).upJson(params.toJson())
                    .converter(GsonResponseConverter<HttpModel<*>>(typeToken)).adapt(ObservableBody())

        }

        fun getWorkStatistics(tag: String): Observable<HttpModel<AllWorkStatisticalCountModel>> {
            val typeToken: Type = StatisticsTypeToken().type
            val request = OkGo.get<HttpModel<AllWorkStatisticalCountModel>>(getStatisticalNumberUrl(ApiConfig))
            // Statistics are requested with an empty parameter set. The response is parsed into
            // AllWorkStatisticalCountModel.
            return request.tag(tag).params(HttpParams()).converter(GsonResponseConverter(typeToken)).adapt(ObservableBody())
        }
    }

}
