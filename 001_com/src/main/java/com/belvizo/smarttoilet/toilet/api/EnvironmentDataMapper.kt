/*
 * An RxJava mapping function that unwraps an environment response to its data. If data is null,
 * the !! throws, and map turns that into onError.
 */
package com.belvizo.smarttoilet.toilet.api

import com.talvavan.base.http.HttpModel
import com.belvizo.smarttoilet.toilet.detail.model.ToiletEnvironmentModel
import io.reactivex.functions.Function

internal object EnvironmentDataMapper : Function<HttpModel<ToiletEnvironmentModel>, ToiletEnvironmentModel> {
    override fun apply(httpModel: HttpModel<ToiletEnvironmentModel>): ToiletEnvironmentModel {
        return httpModel.data!!
    }
}
