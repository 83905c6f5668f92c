/*
 * Holds the shared constants for the TTS code. These are an audio cache folder name and a helper
 * that resolves it, limits on text length and item count, a seek step, and timing sentinels. It
 * also holds action and callback type codes, the MMKV keys under which settings are stored, and
 * the system TTS settings action string.
 */
package com.vallezo.android.sdk.tts.config

import android.content.Context
import com.vallezo.android.sdk.base.utils.FileUtils
import java.io.File

object Constants {

    /* 本地缓存 */
    const val TTS_AUDIO_DIR = ".tts_audio"
    const val MAX_SYNTHESIZE_TEXT_LENGTH = 200

    /**
     * Resolves the folder under the app's external cache directory. It passes it to
     * FileUtils.mkdirs before returning the absolute path, so callers can write audio files there
     * at once.
     */
    fun getTtsAudioDir(context: Context): String {
        val file = File(context.externalCacheDir, TTS_AUDIO_DIR)
        FileUtils.mkdirs(file)
        return file.absolutePath
    }

    const val TTS_MAX_ITEM = 300
    const val TTS_SENTENCE_PROGRESS_ADJUST_VALUE = 4
    /**
     * Evaluates to 15000 and is typed Long, so no Int product is needed where it is used.
     */
    const val TTS_SEEK_STEP: Long = 15 * 1000
    const val TTS_PLAY_NONE_TIMING: Long = 0
    /**
     * An Int, unlike the Long TTS_PLAY_NONE_TIMING. The values -1 and 0 stay distinct from any
     * positive timing value.
     */
    const val TTS_PLAY_BY_CHAPTER_TIMING = -1

    const val TTS_ACTION_RESTART = 1
    const val TTS_ACTION_PAUSE = 2
    const val TTS_ACTION_RESUME = 3
    const val TTS_ACTION_STOP = 4
    const val TTS_ACTION_SHUTDOWN = 5

    /* MMKV 参数 */
    const val KEY_TTS_VOICE = "key_tts_voice"
    const val KEY_TTS_ENGINE = "key_tts_engine"
    const val KEY_TTS_SPEED = "key_tts_speed"
    const val KEY_TTS_PITCH = "key_tts_pitch"
    const val KEY_TTS_VOLUME = "key_tts_volume"

    const val TTS_CALLBACK_TYPE_SYNTHESIZE = 1
    const val TTS_CALLBACK_TYPE_SPEECH = 2
    const val TTS_CALLBACK_TYPE_ERROR = 3
    const val TTS_CALLBACK_TYPE_INIT = 4
    const val TTS_CALLBACK_TYPE_STATE = 5
    const val TTS_CALLBACK_TYPE_SET_PARAM = 6

    const val ANDROID_TTS_SETTINGS = "com.android.settings.TTS_SETTINGS"
}
