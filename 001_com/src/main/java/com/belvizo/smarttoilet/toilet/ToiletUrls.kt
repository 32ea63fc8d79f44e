/*
 * Defines the toilet module's endpoint URLs as extension properties on ApiConfig. Each is built
 * from getBaseUrl() plus a fixed path. Because these are getters, every read calls getBaseUrl()
 * again and is not cached.
 */
package com.belvizo.smarttoilet.toilet

import com.belvizo.smarttoilet.base.config.ApiConfig

/**
 * 厕所模块接口地址，统一从 ApiConfig.getBaseUrl() 拼接。
 */

val ApiConfig.TOILET_GET_TOILET_LIST: String
    get() = getBaseUrl() + "/toiletInfo/toiletByGroupId"

val ApiConfig.TOILET_GET_DETECTION_POINT_LIST: String
    get() = getBaseUrl() + "/rtNodeValue/nodeList"

val ApiConfig.TOILET_TOGGLE_DETECTION_POINT_SWITCH: String
    get() = getBaseUrl() + "/rtNodeValue/control"

val ApiConfig.TOILET_GET_TOILET_UNIT_LIST: String
    get() = getBaseUrl() + "/toiletInfo/toiletById"

val ApiConfig.TOILET_GET_TOILET_ENVIRONMENT: String
    get() = getBaseUrl() + "/rtNodeValue/environment"

val ApiConfig.TOILET_GET_AI_CHART: String
    get() = getBaseUrl() + "/statistic/aiChart"
