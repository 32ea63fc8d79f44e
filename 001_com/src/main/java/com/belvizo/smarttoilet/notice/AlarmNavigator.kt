package com.belvizo.smarttoilet.notice

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.belvizo.smarttoilet.service.base.startNavigation

class AlarmNavigator {

    companion object {

        /**
         * 从外部Activity跳转到告警详情
         * @param activity 该Activity的上下文参数
         * @param alarmInfoId 需要查看详情的告警Id
         */
        fun openAlarmDetail(activity: Activity, alarmInfoId: String) {
            // The route path and the args_alarm_info_id extra key must match what the alarm detail
            // destination reads.
            val postcard = ARouter.getInstance().build("/notice/alarm_info_detail")
                .withString("args_alarm_info_id", alarmInfoId)
            postcard.startNavigation(activity)
        }
    }
}
