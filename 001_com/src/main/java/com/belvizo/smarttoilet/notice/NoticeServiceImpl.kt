package com.belvizo.smarttoilet.notice

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.annotations.SerializedName
import com.belvizo.contextprovider.ContextProvider
import com.belvizo.log.log
import com.belvizo.notification.BoxHolder
import com.belvizo.notification.JumpIntent
import com.belvizo.notification.NotificationHub
import com.belvizo.notification.NotificationRequest
import com.belvizo.notification.content.BigTextContent
import com.belvizo.notification.enums.NotificationImportance
import com.belvizo.notification.util.RandomUtil
import com.belvizo.smarttoilet.base.util.SoundPlayer
import com.belvizo.smarttoilet.base.util.VolumeController
import com.belvizo.smarttoilet.base.util.badge.BadgeManager
import com.belvizo.smarttoilet.base.util.json.JsonManager
import com.belvizo.smarttoilet.base.util.appstate.ForegroundTracker
import com.belvizo.smarttoilet.base.util.text.SpeechHelper
import com.belvizo.smarttoilet.notice.main.ui.fragment.NoticeFragment
import com.belvizo.smarttoilet.notice.request.NoticePresenter
import com.belvizo.smarttoilet.notice.service.NoticeMqttService
import com.belvizo.smarttoilet.service.base.getSettingService
import com.belvizo.smarttoilet.service.msghandle.ActionContentModel
import com.belvizo.smarttoilet.service.notice.NoticeService
import java.io.Serializable

/**
 * 通知服务的实现类
 *
 */
@Route(path = "/notices/main", name = "通知服务")
class NoticeServiceImpl : NoticeService {
    /**
     * Set only by init; any use before init throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    private val mNoticePresenter: NoticePresenter by lazy { NoticePresenter() }
    /**
     * Lazy, so mContext must already be set when the first fallback sound plays.
     */
    private val mSoundPlayer: SoundPlayer by lazy { SoundPlayer(mContext) }

    override fun init(context: Context?) {
        // A null context fails here with NullPointerException instead of at a later use.
        this.mContext = context!!
    }

    override fun getNoticeFragmentName(): String {
        return NoticeFragment::class.java.name
    }

    override fun startNoticeService() {
        val tracker = ForegroundTracker.getInstance()
        // While the app is in the background, starting the service waits for the next foreground
        // event, because background service starts can throw on Android 8 and later. The listener
        // removes itself once it has started the service.
        if (tracker.isForeground) {
            mContext.startService(Intent(mContext, NoticeMqttService::class.java))
        } else {
            tracker.addListener(object : ForegroundTracker.ForegroundListenerAdapter() {
                override fun onForeground() {
                    super.onForeground()
                    tracker.removeListener(this)
                    mContext.startService(Intent(mContext, NoticeMqttService::class.java))
                }
            })
        }
    }

    /**
     * 保存通知到本地
     *
     * @param username 用户名称
     * @param msgId 该通知的Id
     */
    override fun saveNotice(username: String, msgId: String) {
        // 1. 保存 通知数目
        val newCount = NoticeCache.getDotCount(username).toInt() + 1
        // The count is stored as a decimal string: a stored "4" becomes "5". A non-numeric stored
        // value makes toInt throw.
        NoticeCache.setDotCount(username, newCount.toString())
        // 2. 保存 通知Id
        NoticeCache.addWorkOrderId(username, msgId)
    }

    /**
     * 获取该用户的新通知数目
     *
     * @param username 用户名称
     * @return 该用户的新通知数目
     */
    override fun getNoticeCount(username: String): String {
        // A user with no stored count gets "0".
        return NoticeCache.getDotCount(username)
    }

    /**
     * 把该用户的新的通知数目清空
     *
     * @param username 用户名称
     */
    override fun clearNoticeCount(username: String) {
        // Only the count is reset. Saved ids are kept, so isNoticeMatched still reports them as
        // duplicates.
        NoticeCache.setDotCount(username, "0")
    }

    @SuppressLint("CheckResult")
    override fun showWorkOrderNotice(workOrderId: String) {
        val context = ContextProvider.get().context
        // These values must match what the interceptor in NoticeModuleApplication checks
        // ("notice", "work_order_detail", "args_work_order_id"), so that tapping the notification
        // opens this work order.
        val model = ActionContentModel(
            "notice",
            "work_order_detail",
            WorkOrderDetail(workOrderId)
        )
        val json = JsonManager.getInstance().toJson(model)
        val noticeString = context.getString(R.string.notice_work_order_notification_chanel_content)
        NotificationHub.getInstance().showNotification(
            NotificationRequest.builder()
                .setNotificationId(RandomUtil.nextRandomInt(99) + 1)
                .setChannelId(context.getString(R.string.notice_work_order_notification_chanel_id))
                .setChannelName(context.getString(R.string.notice_work_order_notification_chanel_name))
                .setImportance(NotificationImportance.HIGH)
                .setStyle(
                    BigTextContent(
                        context.getString(R.string.notice_work_order_notification_chanel_name),
                        noticeString,
                        BoxHolder(R.drawable.ic_notification_icon)
                    )
                )
                .setClickIntent(
                    JumpIntent.create(
                        context,
                        Bundle().also {
                            it.putString("key_action", "110")
                            // Carries the action JSON built above to the click handler.
                            it.putString("key_content", json)
                        }
                    )
                )
                .setSilent(false)
                .setSound(false)
                .setVibrate(false)
                .setLights(false)
                .build()
        )
        /*
         * 静音模式下不调整音量，音量小于50%时调整为50%
         */
        val volumePercent = VolumeController.getInstance().volumePercent
        log("工单通知，当前音量为: $volumePercent")
        // Worked example: 0 stays silent, 30 is raised to 50, 70 is left unchanged.
        when {
            volumePercent <= 0 -> {
                // 静音模式
                log("工单通知，静音模式，不调整音量，不打扰用户")
            }
            volumePercent < 50 -> {
                // 非静音模式，但在小于50%的情况下：会把音量调整为50%
                VolumeController.getInstance().setVolumePercent(50)
                log("工单通知，调整音频大小到: 50")
            }
            else -> {
                // 非静音模式，且在50%以上，不调整音量
            }
        }
        val service = getSettingService()
        // Sound plays when the setting service is null or returns true; only an explicit false
        // skips it.
        if (service?.isVoiceNotifyEnabled() != false) {
            if (SpeechHelper.isAvailable()) {
                SpeechHelper.speak(noticeString)
                log("工单通知，TTS播放音频")
            } else {
                // Bundled audio is the fallback when TTS is unavailable.
                mSoundPlayer.playSound(R.raw.notice_work_order_audio)
                    .subscribe(TtsResultConsumer, TtsErrorConsumer)
            }
        }
        // The badge is raised whether or not any sound was played.
        BadgeManager.getInstance().increaseBadge()
    }

    /**
     * True means saveNotice already stored this msgId for this user.
     */
    override fun isNoticeMatched(username: String, msgId: String): Boolean {
        val workOrderIds = NoticeCache.getWorkOrderIds(username)
        // 通知消息重复检查机制
        return if (workOrderIds.contains(msgId)) {
            log("检查通知消息Id是否重复， $msgId 重复，忽略不统计")
            true
        } else {
            log("检查通知消息Id是否重复，不重复，记录一条通知，通知Id: $msgId")
            false
        }
    }

    /**
     * Gson writes the id under args_work_order_id, the key the interceptor reads.
     */
    private data class WorkOrderDetail(
        @SerializedName("args_work_order_id") val id: String
    ) : Serializable {
        companion object {
            private const val serialVersionUID: Long = -1L
        }
    }
}
