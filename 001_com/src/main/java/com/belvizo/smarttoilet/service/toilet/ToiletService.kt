/*
 * Declares an ARouter provider for toilets: it gives the toilet fragment's name, sets and reads a
 * selected toilet, and fetches an area's toilets as an RxJava Observable.
 */
package com.belvizo.smarttoilet.service.toilet

import com.alibaba.android.arouter.facade.template.IProvider
import com.talvavan.base.http.HttpModel
import com.belvizo.smarttoilet.service.toilet.model.ToiletByAreaModel

import io.reactivex.Observable

/**
 * 厕所服务
 *
 */
interface ToiletService : IProvider {
    fun getToiletFragmentName(): String

    fun selectToilet(toiletId: String, toiletName: String)

    fun getSelectedToilet(): Pair<String, String>

    fun queryToiletsByArea(areaId: String): Observable<HttpModel<List<ToiletByAreaModel>>>
}
