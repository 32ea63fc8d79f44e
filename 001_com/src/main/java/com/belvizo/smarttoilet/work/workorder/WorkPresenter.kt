/*
 * Exposes the work-order network operations as Observables by forwarding each call to
 * WorkRequester with this class's simple name as the request tag. The read operations return the
 * requester's stream unchanged. Publishing, starting and finishing an order attach a doOnNext side
 * effect that sends a broadcast action when handleResponse accepts the response, so other
 * listeners can refresh. The broadcast runs for each emitted response before the subscriber
 * receives it.
 */
package com.belvizo.smarttoilet.work.workorder

import com.talvavan.base.http.HttpModel
import com.belvizo.smarttoilet.base.ext.handleResponse
import com.belvizo.smarttoilet.base.util.BroadcastUtils
import com.belvizo.smarttoilet.work.enums.WorkOrderPriority
import com.belvizo.smarttoilet.work.enums.WorkOrderStatus
import com.belvizo.smarttoilet.work.enums.WorkOrderTimeFlag
import io.reactivex.functions.Consumer

class WorkPresenter {

    companion object {
        /**
         * A companion value, so every WorkPresenter instance tags its OkGo requests with the same
         * string.
         */
        private val TAG = WorkPresenter::class.java.simpleName
    }

    fun getAreaList() = WorkRequester.fetchAreaList(TAG)

    /**
     * Arguments are passed to the requester in the same order. The consumer only sees emitted
     * responses, so an onError from the request sends no broadcast.
     */
    fun publishWorkOrder(
            workContent: String,
            deadLineTime: String,
            toiletId: String,
            handleUsername: String,
            handleUserRealName: String,
            priority: WorkOrderPriority,
            remark: String) = WorkRequester.publishWorkOrder(
            TAG,
            workContent,
            deadLineTime,
            toiletId,
            handleUsername,
            handleUserRealName,
            priority,
            remark)
            .doOnNext(PublishWorkConsumer)

    /**
     * Any null filter is left out of the query by the requester rather than sent as empty.
     */
    fun getWorkOrderList(
            flag: WorkOrderTimeFlag?,
            status: WorkOrderStatus?,
            name: String?,
            current: Int,
            pageSize: Int) = WorkRequester.getWorkOrderList(TAG, flag, status, name, current, pageSize)

    /**
     * Same list query with the status fixed to UNFINISHED and no time or name filter.
     */
    fun getUnfinishedWorkOrders(
            current: Int,
            pageSize: Int) = WorkRequester.getUnfinishedWorkOrders(TAG, current, pageSize)

    fun getWorkOrderDetail(
            workOrderId: String) = WorkRequester.getWorkOrderDetail(TAG, workOrderId)

    /**
     * Begin and end send the same broadcast action, so one receiver covers both status
     * transitions.
     */
    fun beginWorkOrder(workOrderId: String) = WorkRequester.beginWorkOrder(TAG, workOrderId)
            .doOnNext(BeginWorkConsumer)

    /**
     * Mirrors beginWorkOrder against the end URL, with the same status-update broadcast.
     */
    fun endWorkOrder(workOrderId: String) = WorkRequester.endWorkOrder(TAG, workOrderId)
            .doOnNext(EndWorkConsumer)

    fun getWorkStatistics() = WorkRequester.getWorkStatistics(TAG)

    // Announces a published work order only when the response is successful
    private object PublishWorkConsumer : Consumer<HttpModel<*>> {
        override fun accept(t: HttpModel<*>) {
            handleResult(t)
        }

        private fun handleResult(model: HttpModel<*>?) {
            // When handleResponse returns false, nothing is broadcast, but the response still
            // reaches the subscriber unchanged.
            if (handleResponse(model)) {
                BroadcastUtils.sendAction("action_work_publish_work_order")
            }
        }
    }

    // Announces a status change only when the response is successful
    private object BeginWorkConsumer : Consumer<HttpModel<*>> {
        override fun accept(t: HttpModel<*>) {
            handleResult(t)
        }

        private fun handleResult(model: HttpModel<*>?) {
            // A failed begin response sends no status update, so listeners keep their current
            // state.
            if (handleResponse(model)) {
                BroadcastUtils.sendAction("action_work_order_status_update")
            }
        }
    }

    // Announces a status change only when the response is successful
    private object EndWorkConsumer : Consumer<HttpModel<*>> {
        override fun accept(t: HttpModel<*>) {
            handleResult(t)
        }

        private fun handleResult(model: HttpModel<*>?) {
            // A failed end response likewise sends no status update.
            if (handleResponse(model)) {
                BroadcastUtils.sendAction("action_work_order_status_update")
            }
        }
    }

}
