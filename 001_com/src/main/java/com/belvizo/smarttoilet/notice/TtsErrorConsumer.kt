package com.belvizo.smarttoilet.notice

import com.belvizo.log.log
import io.reactivex.functions.Consumer

/**
 * TTS不可用时，播放工单通知音频的错误回调
 *
 */
internal object TtsErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // Failures are only printed and logged; no other sound is tried.
        error.printStackTrace()
        log("工单通知，TTS功能不支持，播放功能通知的音频 => 失败，原因: ${error.message}")
    }
}
