/*
 * An RxJava mapping function that unwraps a temperature chart response to its data. If data is
 * null, the stream fails through the !!.
 */
package com.belvizo.smarttoilet.toilet.api

import com.talvavan.base.http.HttpModel
import com.belvizo.smarttoilet.toilet.detail.model.ToiletAiChartModel
import io.reactivex.functions.Function

internal object TemperatureChartMapper : Function<HttpModel<ToiletAiChartModel>, ToiletAiChartModel> {
    override fun apply(httpModel: HttpModel<ToiletAiChartModel>): ToiletAiChartModel {
        return httpModel.data!!
    }
}
