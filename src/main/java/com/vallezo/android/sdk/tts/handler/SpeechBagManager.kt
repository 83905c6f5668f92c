/*
 * Keeps two insertion-ordered maps of SpeechBag keyed by utterance id: a pending queue of bags
 * still to be spoken and a play list of bags moved out of it. It also starts file actions that
 * write WAV headers and audio chunks into audioDir. A bag is read from the queue head or through
 * getNextSpeechBag, moved with moveToPlayList, and its file later removed with deleteSpeechFile.
 * speakerChange folds the play list back into the queue, and destroy empties both maps after
 * clearing temp WAV files.
 */
package com.vallezo.android.sdk.tts.handler

import com.vallezo.android.sdk.base.extension.safelyEquals
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.tts.action.AddWavHeadAction
import com.vallezo.android.sdk.tts.action.AppendAudioChunkToFileAction
import com.vallezo.android.sdk.tts.action.ClearTempWavFileAction
import com.vallezo.android.sdk.tts.action.DeleteFileAction
import com.vallezo.android.sdk.tts.data.SpeechBag

import io.reactivex.rxjava3.functions.Consumer

import java.io.File

class SpeechBagManager(val audioDir: String) {
    /**
     * Insertion order is queue order; re-adding an existing id replaces the bag but keeps its
     * original position.
     */
    private val pendingBags = linkedMapOf<String, SpeechBag>()
    /**
     * Holds bags taken out of pendingBags by moveToPlayList; deleteSpeechFile only finds bags that
     * are here.
     */
    private val playBags = linkedMapOf<String, SpeechBag>()

    private fun onWavHeadAdded(action: AddWavHeadAction) {

    }

    private fun onAudioChunkAppended(action: AppendAudioChunkToFileAction) {
    }

    fun addWavHead(utteranceId: String) {
        // Builds the action for this utterance and audioDir and hands the emitted action to
        // onWavHeadAdded through subscribeWithDefault.
        AddWavHeadAction(utteranceId, audioDir)
            .build()
            .subscribeWithDefault(Consumer {
                onWavHeadAdded(it)
            })
    }

    fun appendAudioChunk(utteranceId: String, chunk: ByteArray? = null) {
        // chunk defaults to null and is passed to the action as it is.
        AppendAudioChunkToFileAction(utteranceId, audioDir, chunk)
            .build()
            .subscribeWithDefault(Consumer {
                onAudioChunkAppended(it)
            })
    }

    fun appendSpeechBagList(speechBagList: List<SpeechBag>?): Boolean {
        // Null and empty lists both return false and leave the queue unchanged.
        if (speechBagList.isNullOrEmpty()) {
            return false
        }
        for (speechBag in speechBagList) {
            // Example: queue {a, b} plus list [b', c] gives {a, b', c}, with b' in b's old slot.
            pendingBags[speechBag.utteranceId] = speechBag
        }
        return true
    }

    fun clearTempWaveFile() {
        ClearTempWavFileAction(audioDir).execute()
    }

    fun deleteSpeechFile(utteranceId: String) {
        removeFromPlayList(utteranceId)?.let {
            // The bag leaves the play list before its file is deleted; a bag that is still pending
            // keeps its file.
            DeleteFileAction(File(it.path)).execute()
        }
    }

    fun destroy() {
        clearTempWaveFile()
        reset()
    }

    fun getFirstSpeechBag(): SpeechBag? {
        if (pendingBags.isEmpty()) {
            return null
        }
        return pendingBags.entries.first().value
    }

    fun getNextSpeechBag(speechBag: SpeechBag?): SpeechBag? {
        // Null input yields null rather than the queue head.
        speechBag ?: return null

        val utteranceId = speechBag.utteranceId
        val iterator = pendingBags.entries.iterator()
        // Linear scan for the given id, then one more step. Example: with queue {a, b, c}, b gives
        // c, c gives null as the last entry, and an id not in the queue also gives null.
        while (iterator.hasNext()) {
            if (!utteranceId.safelyEquals(iterator.next().key)) {
                continue
            }
            if (iterator.hasNext()) {
                return iterator.next().value
            }
            break
        }
        return null
    }

    fun getPlayItemByUtteranceId(utteranceId: String): SpeechBag? {
        return playBags[utteranceId]
    }

    fun getSpeechBag(utteranceId: String): SpeechBag? {
        return pendingBags[utteranceId]
    }

    fun hasNext(): Boolean {
        // True whenever the queue holds any bag, regardless of which bag is current.
        return pendingBags.iterator().hasNext()
    }

    fun moveToPlayList(utteranceId: String): SpeechBag? {
        // Returns null and leaves the play list unchanged when the id isn't pending; a moved bag
        // goes to the end of the play list.
        val playItem = pendingBags.remove(utteranceId) ?: return null
        playBags[utteranceId] = playItem
        return playItem
    }

    fun removeByUtteranceId(utteranceId: String): SpeechBag? {
        // Drops the id from both maps but returns only the pending bag, so a bag that was only in
        // the play list yields null.
        playBags.remove(utteranceId)
        return pendingBags.remove(utteranceId)
    }

    fun removeFirst(): SpeechBag? {
        getFirstSpeechBag() ?: return null
        // Removes the head by its id; returns null when the queue is empty.
        return pendingBags.remove(getFirstSpeechBag()!!.utteranceId)
    }

    fun removeFromPlayList(utteranceId: String): SpeechBag? {
        return playBags.remove(utteranceId)
    }

    fun reset() {
        pendingBags.clear()
        playBags.clear()
    }

    /**
     * 将播放列表中的项移回等待列表，排在原等待项之前
     */
    fun speakerChange() {
        // Example: play {a} and pending {b, c} end as pending {a, b, c} and an empty play list; an
        // id in both maps keeps the play list's position but takes the pending bag.
        playBags.putAll(pendingBags)
        pendingBags.clear()
        pendingBags.putAll(playBags)
        playBags.clear()
    }

}
