package com.belvizo.smarttoilet.base.util

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import io.reactivex.Observable

/**
 * 框架 > 播放音频
 */
class SoundPlayer(private val context: Context) {

    /**
     * 播放音频
     */
    fun playSound(soundId: Int): Observable<Boolean> {
        var soundPool: SoundPool? = null
        return Observable.create<Boolean> { emitter ->
            soundPool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)
            soundPool?.let {
                // The listener is set before loading, so a quick load cannot complete unheard.
                it.setOnLoadCompleteListener { _, sampleId, _ ->
                    try {
                        it.play(sampleId, 1f, 1f, 0, 0, 1f)
                        emitter.onNext(true)
                        emitter.onComplete()
                    } catch (e: Exception) {
                        emitter.onError(e)
                    }
                }
                it.load(context, soundId, 1)
            }
        }
            // Released only when the subscriber gives up; completion comes while the sound still plays.
            .doOnDispose { soundPool?.release() }
    }

}
