/*
 * Reads and writes the voice-notify switch as one boolean in the toilet_setting store. It reads as
 * true until it is set otherwise.
 */
package com.belvizo.smarttoilet.setting

import com.belvizo.storage.KeyValueStore

private const val SETTING_FILE = "toilet_setting"
private const val KEY_OPEN_VOICE_NOTIFY = "setting_open_voice_notify"

/**
 * 是否开启工单语音提醒, 默认开启
 */
fun isOpenVoiceNotify(): Boolean = KeyValueStore.getBoolean(SETTING_FILE, KEY_OPEN_VOICE_NOTIFY, true)

fun setOpenVoiceNotify(open: Boolean) {
    KeyValueStore.putBoolean(SETTING_FILE, KEY_OPEN_VOICE_NOTIFY, open)
}
