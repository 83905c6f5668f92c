/*
 * Holds one set of speech options (engine, voice, speed and pitch) and moves it to and from
 * persisted settings through TtsSettings. Speed and pitch pass through Speed.getSpeed and
 * Pitch.getPitch on every assignment, including those made by copy, reset and createFromMMKV.
 * Callers can take a snapshot with copy(), overwrite one set from another with copy(other), and
 * save each field alone or all four together.
 */
package com.vallezo.android.sdk.tts.data

import com.vallezo.android.sdk.tts.config.Pitch
import com.vallezo.android.sdk.tts.config.Speed
import com.vallezo.android.sdk.tts.config.TtsSettings

class TtsParameter {

    var voice: OnyxVoice? = null
    var engine = ""
    var speed = 1f
        set(value) {
            field = Speed.getSpeed(value)
        }
    var pitch = 1f
        set(value) {
            field = Pitch.getPitch(value)
        }

    fun copy(): TtsParameter {
        val param = TtsParameter()
        param.engine = engine
        param.voice = voice
        param.speed = speed
        param.pitch = pitch
        return param
    }

    /**
     * Overwrites this instance in place, so every holder of the same reference sees the new
     * values.
     */
    fun copy(other: TtsParameter) {
        engine = other.engine
        voice = other.voice
        speed = other.speed
        pitch = other.pitch
    }

    fun reset() {
        engine = ""
        voice = null
        speed = 1f
        pitch = 1f
    }

    fun saveEngineToMMKV() {
        TtsSettings.setEngine(engine)
    }

    fun savePitchToMMKV() {
        TtsSettings.setPitch(pitch)
    }

    fun saveSpeedToMMKV() {
        TtsSettings.setSpeed(speed)
    }

    fun saveVoiceToMMKV() {
        TtsSettings.setVoice(voice)
    }

    fun saveToMMKV() {
        saveEngineToMMKV()
        saveSpeedToMMKV()
        savePitchToMMKV()
        saveVoiceToMMKV()
    }

    companion object {
        fun createFromMMKV(): TtsParameter {
            return TtsParameter().apply {
                engine = TtsSettings.getEngine()
                voice = TtsSettings.getVoice()
                speed = TtsSettings.getSpeed()
                pitch = TtsSettings.getPitch()
            }
        }
    }
}
