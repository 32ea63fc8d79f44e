/*
 * Defines the work module's endpoint URLs as extension properties on ApiConfig. Each property
 * joins baseUrl and a fixed path on every read, so a changed baseUrl is seen at once and nothing
 * is cached. The join adds no separator: a baseUrl ending in /api gives
 * .../api/workList/getWorkLists.
 */
package com.belvizo.smarttoilet.work

import com.belvizo.smarttoilet.base.config.ApiConfig

/**
 * 获取片区列表
 */
val ApiConfig.WORK_GET_AREA_LIST
    get() = baseUrl + "/rtGroup/listRtGroup"

/**
 * 发布工单
 */
val ApiConfig.WORK_PUBLISH_WORK_ORDER
    get() = baseUrl + "/workList/publishWorkList"

/**
 * 获取工单列表
 */
val ApiConfig.WORK_GET_WORK_ORDER_LIST
    get() = baseUrl + "/workList/getWorkLists"

/**
 * 获取工单详情
 */
val ApiConfig.WORK_GET_WORK_ORDER_DETAIL
    get() = baseUrl + "/workList/getWorkListDetail"

/**
 * 开始工单
 */
val ApiConfig.WORK_BEGIN_WORK_ORDER
    get() = baseUrl + "/workList/updateBeginStatus"

/**
 * 完成工单
 */
val ApiConfig.WORK_END_WORK_ORDER
    get() = baseUrl + "/workList/updateEndStatus"

/**
 * 获取工单数量统计
 */
val ApiConfig.WORK_STATISTICAL_NUMBER
    get() = baseUrl + "/workList/getWorkListNumber"

/**
 * These top-level functions return exactly the matching property's string. For example,
 * getAreaListUrl(config) equals config.baseUrl + "/rtGroup/listRtGroup".
 */
fun getAreaListUrl(config: ApiConfig) = config.WORK_GET_AREA_LIST

fun getPublishWorkOrderUrl(config: ApiConfig) = config.WORK_PUBLISH_WORK_ORDER

fun getWorkOrderListUrl(config: ApiConfig) = config.WORK_GET_WORK_ORDER_LIST

fun getWorkOrderDetailUrl(config: ApiConfig) = config.WORK_GET_WORK_ORDER_DETAIL

fun getBeginWorkOrderUrl(config: ApiConfig) = config.WORK_BEGIN_WORK_ORDER

fun getEndWorkOrderUrl(config: ApiConfig) = config.WORK_END_WORK_ORDER

fun getStatisticalNumberUrl(config: ApiConfig) = config.WORK_STATISTICAL_NUMBER
