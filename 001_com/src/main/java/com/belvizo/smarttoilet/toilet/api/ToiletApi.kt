/*
 * Builds the toilet module's HTTP requests with OkGo and returns each one as an RxJava Observable
 * of the parsed response. Every function takes a tag plus ids. It sends them as query parameters,
 * or as a JSON body for the switch call. It then builds a Gson Type from a private TypeToken
 * subclass so GsonResponseConverter can produce the generic HttpModel wrapper. The functions share
 * no state and can be called in any order.
 */
package com.belvizo.smarttoilet.toilet.api

import com.google.gson.reflect.TypeToken
import com.talvavan.base.http.HttpModel
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okrx2.adapter.ObservableBody
import com.belvizo.smarttoilet.base.api.ApiUrl
import com.belvizo.smarttoilet.base.ext.toJson
import com.belvizo.smarttoilet.base.http.GsonResponseConverter
import com.belvizo.smarttoilet.service.toilet.model.ToiletByAreaModel
import com.belvizo.smarttoilet.toilet.TOILET_GET_AI_CHART
import com.belvizo.smarttoilet.toilet.TOILET_GET_DETECTION_POINT_LIST
import com.belvizo.smarttoilet.toilet.TOILET_GET_TOILET_ENVIRONMENT
import com.belvizo.smarttoilet.toilet.TOILET_GET_TOILET_LIST
import com.belvizo.smarttoilet.toilet.TOILET_GET_TOILET_UNIT_LIST
import com.belvizo.smarttoilet.toilet.TOILET_TOGGLE_DETECTION_POINT_SWITCH
import com.belvizo.smarttoilet.toilet.detail.model.DetectionPointControlModel
import com.belvizo.smarttoilet.toilet.detail.model.ToiletAiChartModel
import com.belvizo.smarttoilet.toilet.detail.model.ToiletEnvironmentModel
import com.belvizo.smarttoilet.toilet.enums.DetectionPointOpenStatus
import com.belvizo.smarttoilet.toilet.enums.StatisticsChartCategory
import com.belvizo.smarttoilet.toilet.enums.StatisticsChartType
import com.belvizo.smarttoilet.toilet.main.model.ToiletUnitModel
import io.reactivex.Observable
import java.lang.reflect.Type

/**
 * The class holds no fields. All requests live in its companion, so callers reach them through the
 * class name without creating an instance.
 */
class ToiletApi {

	companion object ToiletRequests {
		/**
		 * The area id goes out under the query key groupId. The tag is attached so OkGo can cancel
		 * this request together with others that share the same tag.
		 */
		fun fetchToiletsByArea(tag: String, areaId: String): Observable<HttpModel<List<ToiletByAreaModel>>> {
			val type: Type = ToiletByAreaListType().type
			return OkGo.get<HttpModel<List<ToiletByAreaModel>>>(ApiUrl.TOILET_GET_TOILET_LIST)
					.tag(tag).params(HttpParams().apply {
						put("groupId", areaId)
					})
					.converter(GsonResponseConverter(type))
					.adapt(ObservableBody())
		}

		fun fetchDetectionPoints(tag: String, toiletId: String): Observable<HttpModel<List<DetectionPointControlModel>>> {
			val type: Type = DetectionPointListType().type
			return OkGo.get<HttpModel<List<DetectionPointControlModel>>>(ApiUrl.TOILET_GET_DETECTION_POINT_LIST)
					.tag(tag).params(HttpParams().apply {
						put("toiletId", toiletId)
					})
					.converter(GsonResponseConverter(type))
					.adapt(ObservableBody())
		}

		/**
		 * Unlike the other calls, this one posts a JSON body rather than query parameters. The
		 * LinkedHashMap keeps toiletId, nodeId and nodeValue in insertion order in the serialized
		 * JSON. The payload type is Any, so the response data is not mapped to a model.
		 */
		fun switchDetectionPoint(tag: String,
								 toiletId: String,
								 nodeId: String,
								 enable: Boolean): Observable<HttpModel<Any>> {
			val type: Type = DetectionPointSwitchType().type
			return OkGo.post<HttpModel<Any>>(ApiUrl.TOILET_TOGGLE_DETECTION_POINT_SWITCH)
					.tag(tag)
					.upJson(LinkedHashMap<String, Any>().apply {
						put("toiletId", toiletId)
						put("nodeId", nodeId)
						// The boolean is not sent directly; the value from
						// DetectionPointOpenStatus.toCode goes out as nodeValue.
						put("nodeValue", DetectionPointOpenStatus.toCode(enable))
					}.toJson())
					.converter(GsonResponseConverter(type))
					.adapt(ObservableBody())
		}

		fun fetchToiletUnits(tag: String, toiletId: String): Observable<HttpModel<List<ToiletUnitModel>>> {
			val type: Type = ToiletUnitListType().type
			return OkGo.get<HttpModel<List<ToiletUnitModel>>>(ApiUrl.TOILET_GET_TOILET_UNIT_LIST)
					.tag(tag).params(HttpParams().apply {
						put("toiletId", toiletId)
					})
					.converter(GsonResponseConverter(type))
					.adapt(ObservableBody())
		}

		fun fetchToiletEnvironment(tag: String, toiletId: String): Observable<HttpModel<ToiletEnvironmentModel>> {
			val type: Type = EnvironmentType().type
			return OkGo.get<HttpModel<ToiletEnvironmentModel>>(ApiUrl.TOILET_GET_TOILET_ENVIRONMENT)
					.tag(tag).params(HttpParams().apply {
						put("toiletId", toiletId)
					})
					.converter(GsonResponseConverter(type))
					.adapt(ObservableBody())
		}

		/**
		 * Both enum parameters are turned into fixed string codes by when expressions used as
		 * values. These must be exhaustive, so adding a constant to either enum stops compilation
		 * here until it gets a code. For example, TEMPERATURE with WEEK sends nodeCategory "2" and
		 * dateType "2".
		 */
		fun fetchAiChart(tag: String,
						 toiletId: String,
						 chartType: StatisticsChartType,
						 chartCategory: StatisticsChartCategory): Observable<HttpModel<ToiletAiChartModel>> {
			val type: Type = AiChartType().type
			return OkGo.get<HttpModel<ToiletAiChartModel>>(ApiUrl.TOILET_GET_AI_CHART)
					.tag(tag).params(HttpParams().apply {
						put("toiletId", toiletId)
						put(
								"nodeCategory", when (chartType) {
							StatisticsChartType.TEMPERATURE -> "2"
							StatisticsChartType.PEOPLE_TRAFFIC -> "67"
						}
						)
						put(
								"dateType", when (chartCategory) {
							StatisticsChartCategory.TODAY -> "11"

							StatisticsChartCategory.WEEK -> "2"
							StatisticsChartCategory.MONTH -> "31"
						}
						)
					})
					.converter(GsonResponseConverter(type))
					.adapt(ObservableBody())
		}

		//<editor-fold desc="TypeToken">
		private class EnvironmentType : TypeToken<HttpModel<ToiletEnvironmentModel>>()
		/**
		 * These subclasses exist because type erasure drops generic arguments at runtime. A
		 * TypeToken subclass keeps its full argument, such as HttpModel<List<ToiletUnitModel>>,
		 * readable through its type property, and the functions pass that to
		 * GsonResponseConverter.
		 */
		private class AiChartType : TypeToken<HttpModel<ToiletAiChartModel>>()

		private class ToiletUnitListType : TypeToken<HttpModel<List<ToiletUnitModel>>>()
		private class ToiletByAreaListType : TypeToken<HttpModel<List<ToiletByAreaModel>>>()
		private class DetectionPointListType : TypeToken<HttpModel<List<DetectionPointControlModel>>>()
		/**
		 * With Any as the payload type, Gson decodes the response data into its default maps,
		 * lists or primitives instead of a model class.
		 */
		private class DetectionPointSwitchType : TypeToken<HttpModel<Any>>()
		//</editor-fold>
	}
}
