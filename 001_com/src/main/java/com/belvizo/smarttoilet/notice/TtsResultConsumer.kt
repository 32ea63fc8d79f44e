package com.belvizo.smarttoilet.notice

import com.belvizo.log.log
import io.reactivex.functions.Consumer

/**
 * TTS不可用时，播放工单通知音频的结果回调
 *
 */
internal object TtsResultConsumer : Consumer<Boolean> {
    /**
     * Only logs the playback result; nothing else reacts to it.
     */
    override fun accept(result: Boolean) {
        log("工单通知，TTS功能不支持，播放工单通知的音频 => $result")
    }
}
