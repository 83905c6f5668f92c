/*
 * Reads and writes the user's TTS engine, speed, pitch and voice in MMKV under the keys from
 * Constants. It also lists installed engines through a short-lived platform TextToSpeech instance.
 * The voice is stored as a JSON string and parsed back into an OnyxVoice.
 */
package com.vallezo.android.sdk.tts.config

import android.content.Context
import android.speech.tts.TextToSpeech
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.tts.data.OnyxVoice

object TtsSettings {

    /**
     * Builds a throwaway TextToSpeech only to read its engines. It copies the list and shuts the
     * instance down before returning.
     */
    fun getAllTtsEngine(context: Context): List<TextToSpeech.EngineInfo> {
        val tts = TextToSpeech(context, null)
        val engines = ArrayList(tts.engines)
        tts.shutdown()
        return engines
    }

    fun setEngine(engine: String) {
        MMKVUtils.putString(Constants.KEY_TTS_ENGINE, engine)
    }

    /**
     * Falls back to an empty string when MMKV returns null.
     */
    fun getEngine() = MMKVUtils.getString(Constants.KEY_TTS_ENGINE, "")?:""

    fun setSpeed(speed: Float) {
        MMKVUtils.putFloat(Constants.KEY_TTS_SPEED, speed)
    }

    fun setPitch(pitch: Float) {
        MMKVUtils.putFloat(Constants.KEY_TTS_PITCH, pitch)
    }

    /**
     * Returns 1f when nothing is stored. The stored value is not clamped through Speed.getSpeed
     * here.
     */
    fun getSpeed(): Float {
        return MMKVUtils.getFloat(Constants.KEY_TTS_SPEED, 1f)
    }

    fun getPitch(): Float {
        return MMKVUtils.getFloat(Constants.KEY_TTS_PITCH, 1f)
    }

    fun setVoice(voice: OnyxVoice?) {
        // Stores an empty string when toJson returns null.
        MMKVUtils.putString(Constants.KEY_TTS_VOICE, (JSONUtils.toJson(voice) ?: ""))
    }

    /**
     * The voice field is excluded from the JSON, so a voice read back always has voice set to
     * null.
     */
    fun getVoice(): OnyxVoice? {
        val json = MMKVUtils.getString(Constants.KEY_TTS_VOICE, "")
        return JSONUtils.parseObject(json, OnyxVoice::class.java)
    }
}
