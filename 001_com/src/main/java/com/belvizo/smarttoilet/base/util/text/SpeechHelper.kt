/*
 * Wraps Android TextToSpeech in a singleton. initEngine builds a TtsEngine whose init callbacks
 * set the enabled flag and forward to the caller's callbacks, then starts the platform engine.
 * Each speak call flushes whatever is queued. initEngine must run before isAvailable or speak,
 * because the engine field is lateinit.
 */
package com.belvizo.smarttoilet.base.util.text

import android.content.Context
import android.os.Build
import android.speech.tts.TextToSpeech
import java.util.Locale

/**
 * 文字播报工具，如果本地语音引擎当中不支持中文语音，其将不会begin
 */
object SpeechHelper {

    private lateinit var mEngine: SpeechHelper.TtsEngine

    /**
     * Starts true, so isAvailable can report true before onInit has run; it becomes false only
     * when initialization or the Chinese language check fails.
     */
    private var enabled  = true

    /**
     * 初始化工具(仅执行 TTS初始化)
     */
    fun initEngine(
        context: Context,
        successBlock: (() -> Unit)?,
        errorBlock: ((String) -> Unit)?
    ) {
        // These lambdas run later from onInit, once the platform engine finishes its asynchronous
        // setup.
        mEngine = SpeechHelper.TtsEngine({
            enabled = true
            // 执行回调
            successBlock?.invoke()
        }, { msg ->
            enabled = false
            errorBlock?.invoke(msg)
        })
        mEngine.start(context)
    }

    /**
     * 是否可以播报
     * 只有开启enabled，且系统版本支持时才可播报
     */
    fun isAvailable(): Boolean {
        return enabled && mEngine.isSupported()
    }

    /**
     * 播报
     */
    fun speak(text: String) {
        mEngine.speak(text)
    }

    /**
     * Acts as its own OnInitListener; mTts exists only after start, so speak before start throws.
     */
    class TtsEngine (
        private val onSuccess: (() -> Unit)? = null,
        private val onError: ((String) -> Unit)? = null
    ) : TextToSpeech.OnInitListener {

        private lateinit var mTts: TextToSpeech

        /**
         * 启动文字转换系统
         */
        fun start(context: Context) {
            mTts = TextToSpeech(context, this)
        }

        /**
         * 文字播报工具是否可用
         */
        fun isSupported() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

        /**
         * 播放文本
         */
        fun speak(text: String) {
            if (mTts.isSpeaking) {
                mTts.stop()
            }
            // QUEUE_FLUSH drops pending utterances; null passes no extra parameters.
            mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null)
        }

        override fun onInit(status: Int) {
            if (status == TextToSpeech.SUCCESS) {
                // 1. 支持中文判定
                val result = mTts.setLanguage(Locale.CHINA)
                // 2. 设置语音音调
                mTts.setPitch(1.4F)
                // 3. 设置语速
                mTts.setSpeechRate(1.2F)
                // 4. 判定是否支持中文语音
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // Pitch and rate are already applied by now; any other setLanguage result,
                    // including country-level matches, goes to onSuccess.
                    onError?.invoke("当前TTS引擎，不支持中文语言")
                } else {
                    onSuccess?.invoke()
                }
            } else {
                onError?.invoke("TTS引擎，初始化失败")
            }
        }
    }
}
