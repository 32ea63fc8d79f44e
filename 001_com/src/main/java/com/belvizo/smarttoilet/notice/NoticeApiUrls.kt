package com.belvizo.smarttoilet.notice

import com.belvizo.smarttoilet.base.api.ApiConfig

/**
 * 通知模块相关API接口
 *
 */
/**
 * 获取全部已读取的URL连接地址
 */
val ApiConfig.NOTICE_READ_ALL: String
    get() = "$baseUrl/notice/updateReaded"

/**
 * 获取通知列表
 */
val ApiConfig.NOTICE_GET_NOTICE_LIST: String
    get() = "$baseUrl/notice/getTopThreeDayBestNewNotice"

/**
 * 获取通知详情
 */
val ApiConfig.NOTICE_GET_NOTICE_DETAIL: String
    get() = "$baseUrl/notice/getNoticeDetail"

/**
 * 获取单个通知已读取的URL连接地址
 */
val ApiConfig.NOTICE_READ_SINGLE_NOTICE: String
    get() = "$baseUrl/notice/updateSingleReaded"
