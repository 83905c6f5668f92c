/*
 * Adapts Android's TextToSpeech, bound to the engine package in `engine`, to the TtsProvider base
 * class. init may refuse to start when the engine appears in a resource list of packages that need
 * network and Wi-Fi is off. Otherwise it creates the engine asynchronously, and the init callback
 * then loads voices, calls initSuccess and posts the result on the bus. setLanguage and setVoice
 * change the engine's voice and report true only when the resolved current voice actually changes.
 * synthesizeImpl queues each bag for synthesis into a temporary WAV file under the manager's audio
 * directory.
 */
package com.vallezo.android.sdk.tts.provider

import android.content.Context
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import com.vallezo.android.sdk.base.extension.safelyEquals
import com.vallezo.android.sdk.base.media.WavUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.tts.R
import com.vallezo.android.sdk.tts.data.OnyxVoice
import com.vallezo.android.sdk.tts.data.SpeechBag
import com.vallezo.android.sdk.tts.events.ErrorEvent
import com.vallezo.android.sdk.tts.events.TtsInitResultEvent
import com.vallezo.android.sdk.tts.extension.toOnyxVoice
import com.vallezo.android.sdk.tts.handler.SpeechBagManager
import java.util.Locale
import java.util.TreeMap
import org.greenrobot.eventbus.EventBus

class SysTtsProvider constructor(
    context: Context,
    eventBus: EventBus,
    engine: String,
    speechBagManager: SpeechBagManager,
) : TtsProvider(context, eventBus, engine, speechBagManager) {
    private var tts: TextToSpeech? = null

    /**
     * The engine is stopped before it is shut down, and the field is cleared so a later init
     * builds a new engine.
     */
    override fun destroy() {
        stop()
        tts?.shutdown()
        tts?.setOnUtteranceProgressListener(null)
        tts = null
        super.destroy()
    }

    override fun init(): Boolean {
        super.init()
        // Only a Wi-Fi connection counts as network here.
        val networkAvailable = NetworkUtils.isWifiConnected(context)

        if (!networkAvailable && isNetworkRequired()) {
            eventBus.post(ErrorEvent(-3))
            return false
        }
        // A repeated call keeps the existing engine, although super.init() still runs each time.
        if (tts != null) {
            return true
        }
        // Returning true below only means construction has begun; readiness is reported later
        // through TtsInitResultEvent.
        tts = TextToSpeech(context, object : TextToSpeech.OnInitListener {
            override fun onInit(status: Int) {
                Debug.d(javaClass, "SysTtsProvider onInit: $status")
                if (status == TextToSpeech.SUCCESS) {
                    loadVoices()
                    initSuccess()
                    eventBus.post(TtsInitResultEvent(engine, true))
                } else {
                    eventBus.post(TtsInitResultEvent(engine, false))
                    // Clearing the field lets a later init try again.
                    tts = null
                }
            }
        }, engine)
        return true
    }

    private fun updateCurrentVoice(): Boolean {
        val oldVoice = currentVoice
        currentVoice = getCurrentVoiceFromEngine()
        // Compares by name, so a change from no voice to a voice counts, but null to null does
        // not.
        return currentVoice?.name != oldVoice?.name
    }

    private fun findVoiceByLanguage(language: String): OnyxVoice? {
        return getVoices().firstOrNull { it.language == language }
    }

    /**
     * Only called with groups of two or more voices that share one name. Languages are tried in
     * the order the voices first list them, and the first voice whose locale display name equals
     * that of a language-only Locale wins; otherwise the group's first voice is used.
     */
    private fun selectPreferredVoice(vendorVoices: List<Voice>): Voice {
        val languageList = mutableSetOf<String>().apply {
            vendorVoices.forEach { voice ->
                add(voice.locale.isO3Language)
            }
        }
        languageList.forEach { language ->
            vendorVoices.firstOrNull {
                val name = Locale(language).displayName
                name == it.locale.displayName
            }?.let {
                return it
            }
        }
        return vendorVoices.first()
    }

    private fun getCurrentVoiceFromEngine(): OnyxVoice? {
        return tts?.voice?.let { findVoiceByLanguage(it.locale.language) }
    }

    private fun loadVoices() {
        tts!!.setOnUtteranceProgressListener(this)
        // Groups voices by name, so entries sharing a name collapse to one, and the TreeMap yields
        // them in name order.
        val vendorVoices = TreeMap<String, MutableList<Voice>>()
        tts!!.voices.forEach { voice ->
            vendorVoices.getOrPut(voice.name) { mutableListOf() }.add(voice)
        }
        val result = mutableListOf<Voice>()
        vendorVoices.forEach { entry ->
            result.add(
                if (entry.value.size == 1) entry.value.first()
                else selectPreferredVoice(entry.value)
            )
        }
        // The current voice is resolved only after this conversion, because findVoiceByLanguage
        // searches getVoices().
        result.toOnyxVoice(this.getVoices())
        this.currentVoice = getCurrentVoiceFromEngine()
    }

    private fun isNetworkRequired(): Boolean {
        val needNetworkArray = ResManager.getStringArray(
            R.array.tts_need_net_work_pkg
        )
        needNetworkArray.forEach { pkg ->
            if (pkg.safelyEquals(engine)) {
                return true
            }
        }
        return false
    }

    override fun setLanguage(locale: Locale?): Boolean {
        if (tts == null) {
            return false
        }
        if (locale == null) {
            return false
        }
        if (currentVoice == null) {
            return false
        }
        if (currentVoice!!.getLocale() == locale) {
            return false
        }
        // Any result from LANG_AVAILABLE upward counts as supported, and the current voice is
        // refreshed only then; true also needs the voice name to change.
        return tts!!.setLanguage(locale) >= TextToSpeech.LANG_AVAILABLE && updateCurrentVoice()
    }

    override fun setVoice(onyxVoice: OnyxVoice?): Boolean {
        if (tts == null) {
            return false
        }
        if (onyxVoice == null) {
            return false
        }
        // A voice given only by language is filled in from the first loaded voice with that exact
        // language, which mutates the passed object.
        if (onyxVoice.voice == null) {
            val matchedVoice = findVoiceByLanguage(onyxVoice.language)
            if (matchedVoice != null) {
                onyxVoice.displayName = matchedVoice.displayName
                onyxVoice.voice = matchedVoice.voice
            }
        }
        if (onyxVoice.voice !is Voice || onyxVoice.voice == null) {
            return false
        }
        // Selecting the voice already in use is a no-op that returns false.
        if (currentVoice?.voice == onyxVoice.voice) {
            return false
        }
        return tts!!.setVoice(onyxVoice.voice as Voice) == TextToSpeech.SUCCESS && updateCurrentVoice()
    }

    override fun stop() {
        tts?.stop()
        super.stop()
    }

    override fun synthesizeImpl(bag: SpeechBag): Boolean {
        if (tts == null) {
            return false
        }
        val params = Bundle()
        // The path is stored on the bag before synthesis, so it is known before the file is
        // written.
        val wavFile = WavUtils.getTempWavFile(speechBagManager.audioDir, bag.utteranceId)
        bag.path = wavFile.absolutePath
        params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, bag.utteranceId)
        // A true result only means the request was queued without ERROR; completion arrives
        // through the utterance listener, keyed by utteranceId.
        val errorCode = TextToSpeech.ERROR != tts!!.synthesizeToFile(
            bag.text,
            params,
            wavFile,
            bag.utteranceId
        )
        return errorCode
    }
}
