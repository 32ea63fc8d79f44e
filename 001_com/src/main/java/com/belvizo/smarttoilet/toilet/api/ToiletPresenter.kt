/*
 * A request layer for the toilet module. Most methods forward directly to ToiletApi and pass the
 * class's simple name as a tag. loadDetailStats is the exception: it chains the environment
 * request, then today's people-traffic chart, then today's temperature chart. It unwraps each
 * response to its data, gathers every payload into one list in that order, and logs how long the
 * whole sequence took.
 */
package com.belvizo.smarttoilet.toilet.api

import com.talvavan.base.http.HttpModel
import com.belvizo.log.log
import com.belvizo.smarttoilet.service.toilet.model.ToiletByAreaModel
import com.belvizo.smarttoilet.toilet.detail.model.DetectionPointControlModel
import com.belvizo.smarttoilet.toilet.detail.model.ToiletAiChartModel
import com.belvizo.smarttoilet.toilet.enums.StatisticsChartCategory
import com.belvizo.smarttoilet.toilet.enums.StatisticsChartType
import com.belvizo.smarttoilet.toilet.main.model.ToiletUnitModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.io.Serializable

class ToiletPresenter {
    companion object {
        /**
         * The simple class name, passed as the first argument to every ToiletApi call made here.
         */
        private val TAG = ToiletPresenter::class.java.simpleName
    }

    fun getToiletsByArea(areaId: String): Observable<HttpModel<List<ToiletByAreaModel>>> {
        return ToiletApi.fetchToiletsByArea(TAG, areaId)
    }

    fun getDetectionPoints(toiletId: String): Observable<HttpModel<List<DetectionPointControlModel>>> {
        return ToiletApi.fetchDetectionPoints(TAG, toiletId)
    }

    fun setDetectionPointSwitch(toiletId: String, nodeId: String, switchValue: Boolean): Observable<HttpModel<Any>> {
        return ToiletApi.switchDetectionPoint(TAG, toiletId, nodeId, switchValue)
    }

    fun getToiletUnits(toiletId: String): Observable<HttpModel<List<ToiletUnitModel>>> {
        return ToiletApi.fetchToiletUnits(TAG, toiletId)
    }

    /**
     * Emits a single list once all three sources complete, so an error or null data in any request
     * fails the whole result.
     */
    fun loadDetailStats(toiletId: String): Observable<List<Serializable>> {
        // Captured by both callbacks below. It stays 0 until doOnSubscribe runs, and the doFinally
        // block skips logging in that case.
        var startTime: Long = 0L
        // concat subscribes to each source only after the previous one completes, so the three
        // requests run one after another rather than in parallel. The list order is therefore
        // environment, people traffic, temperature.
        return Observable.concat(listOf(
            ToiletApi.fetchToiletEnvironment(TAG, toiletId)
                .map(EnvironmentDataMapper),
            Observable.concat(
                ToiletApi.fetchAiChart(TAG, toiletId, StatisticsChartType.PEOPLE_TRAFFIC, StatisticsChartCategory.TODAY)
                    .map(PeopleTrafficChartMapper),
                ToiletApi.fetchAiChart(TAG, toiletId, StatisticsChartType.TEMPERATURE, StatisticsChartCategory.TODAY)
                    .map(TemperatureChartMapper)
            )
        )).toList().toObservable()
            .doOnSubscribe(Consumer<Disposable> { startTime = System.currentTimeMillis() })
            .doFinally(Action {
                // doFinally runs on completion, error or disposal. For example, subscribing at
                // 1000 ms and finishing at 3500 ms gives a diff of 2500, which is logged as 2500
                // ms and 2 seconds because the integer division drops the remainder.
                if (startTime != 0L) {
                    val diff = System.currentTimeMillis() - startTime
                    log("请求厕所详情结束，耗时毫秒: " + diff + "，秒: " + diff / 1000)
                }
            })
    }

    /**
     * Returns the raw response without unwrapping and lets the caller choose the chart type and
     * category.
     */
    fun getAiChart(toiletId: String, chartType: StatisticsChartType, chartCategory: StatisticsChartCategory): Observable<HttpModel<ToiletAiChartModel>> {
        return ToiletApi.fetchAiChart(TAG, toiletId, chartType, chartCategory)
    }
}
