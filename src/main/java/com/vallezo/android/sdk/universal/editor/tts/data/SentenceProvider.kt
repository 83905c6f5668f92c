/*
 * Turns reader sentences into speech bags for text-to-speech and keeps one model per bag, in
 * insertion order, keyed by utterance id. A caller hands over a sentence manager with
 * updateSentenceManager, which also records the position after its last sentence. collectSentence
 * then drains that manager, splitting long text, and clears it. The ordered model map is what the
 * playback queries walk: the current utterance id marks a place in it, and
 * enableRequestNextSentences uses the count of models from that place onward, plus the last
 * model's end-of-document flag, to decide whether to fetch more. resetData empties all of this
 * shared state.
 */
package com.vallezo.android.sdk.universal.editor.tts.data

import com.vallezo.android.sdk.base.extension.splitByLength
import com.vallezo.android.sdk.base.utils.ChineseTextUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.api.ReaderSentence
import com.vallezo.android.sdk.reader.data.SentenceManager
import com.vallezo.android.sdk.tts.data.SpeechBag

import org.apache.commons.collections4.map.ListOrderedMap

class SentenceProvider {

    companion object {
        /**
         * Once this many models sit from the target utterance to the end of the map,
         * enableRequestNextSentences stops asking for more.
         */
        const val MAX_SENTENCES_AHEAD = 10
    }

    private var currentUtteranceId: String? = null
    private val sentenceManager: SentenceManager = SentenceManager()
    /**
     * Ordered map, so indexOf, nextKey and lastKey follow the order bags were added; putting an
     * existing key replaces its value but keeps its place.
     */
    private val sentenceModels: ListOrderedMap<String, TtsSentenceModel> = ListOrderedMap()
    /**
     * Position just after the last sentence of the most recently assigned manager; set in
     * updateSentenceManager and cleared by resetData.
     */
    var lastReaderPosition: ReaderPosition? = null

    /**
     * Check conditions for preparing to fetch sentences.
     */
    fun enableRequestNextSentences(sentenceModel: TtsSentenceModel): Boolean {
        return enableRequestNextSentences(sentenceModel.getUtteranceId())
    }

    fun enableRequestNextSentences(utteranceId: String? = null): Boolean {
        // Do not support auto-load the following sentences in editor selection mode.
        if (sentenceManager.selectionPlayType) {
            return false
        }

        val targetId = utteranceId ?: currentUtteranceId
        // An id missing from the map gives -1, which is coerced to 0, so every model counts as
        // ahead. Example: with 12 models and the target at index 3, 9 are ahead, which is under
        // the limit.
        val lastIndex = if (targetId != null) sentenceModels.indexOf(targetId) else 0
        val numOfSentencesAhead = sentenceModels.size - lastIndex.coerceAtLeast(0)
        if (numOfSentencesAhead >= MAX_SENTENCES_AHEAD) {
            return false
        }

        // Determine the condition required to continue automatic pagination
        val lastSentenceModel = getLastSentenceModel() ?: return true
        return !lastSentenceModel.isEndOfDocument()
    }

    /**
     * Add a sentence as one or more speech bags, splitting texts longer than 200 characters.
     */
    fun addSentence(data: MutableList<SpeechBag>, sentence: ReaderSentence) {
        val content = removeChineseWhiteSpaces(sentence.readerSelection.text())
        // Text of exactly 200 characters stays one bag; 201 or more goes to splitting.
        if (content.length <= 200) {
            addSpeechBag(data, SpeechBag.create(text = content), sentence)
        } else {
            addSplitSentences(data, sentence, content, 200)
        }
    }

    /**
     * Remove whitespace characters between Chinese characters.
     */
    fun removeChineseWhiteSpaces(text: String): String {
        return ChineseTextUtils.removeWhiteSpacesBetweenChineseText(text)
    }

    fun addSplitSentences(data: MutableList<SpeechBag>, sentence: ReaderSentence, content: String, maxLength: Int) {
        // The comparison is strict, so content exactly maxLength long still goes through
        // splitByLength.
        if (content.length < maxLength) {
            addSpeechBag(data, SpeechBag.create(text = content), sentence)
        } else {
            content.splitByLength(maxLength).forEach { splitSentence ->
                addSpeechBag(data, SpeechBag.create(text = splitSentence), sentence)
            }
        }
    }

    fun addSpeechBag(data: MutableList<SpeechBag>, item: SpeechBag, sentence: ReaderSentence) {
        data.add(item)
        // Every split piece gets its own model but shares the same ReaderSentence, so all pieces
        // report the whole sentence's positions and flags.
        sentenceModels.put(item.utteranceId, TtsSentenceModel(item, sentence))
        logSentence(item, sentence)
    }

    fun logSentence(bag: SpeechBag, sentence: ReaderSentence) {
        if (Debug.debug) {
            Debug.d(SentenceProvider::class.java, "SpeechBag: ${bag.utteranceId}, text: ${bag.text}")
            Debug.d(SentenceProvider::class.java, "sentence: %s, [%s, %s], %b, %b",
                removeChineseWhiteSpaces(sentence.readerSelection.text()),
                sentence.readerSelection.selectionRange().startPosition,
                sentence.readerSelection.selectionRange().endPosition,
                sentence.endOfScreen,
                sentence.endOfDocument,
            )
        }
    }

    /**
     * clear() only delegates here, so both leave the provider empty with selection mode off.
     */
    fun resetData() {
        sentenceModels.clear()
        sentenceManager.clear()
        resetSelectionPlayType()
        currentUtteranceId = null
        lastReaderPosition = null
    }

    fun clear() {
        resetData()
    }

    fun resetSelectionPlayType() {
        sentenceManager.selectionPlayType = false
    }

    fun updateSentenceManager(sentenceManager: SentenceManager?) {
        if (sentenceManager == null) {
            throw IllegalArgumentException("SentenceManager cannot be nul")
        }
        // The field is a val, so the owned instance is updated through assign rather than
        // replaced; lastReaderPosition is left unchanged when the result is empty.
        this.sentenceManager.assign(sentenceManager)
        if (!this.sentenceManager.isEmpty()) {
            lastReaderPosition = this.sentenceManager.getSentenceList().lastOrNull()?.nextPosition
        }
    }

    /**
     * Fetch the sentence text and render it as SpeechBag data.
     */
    fun collectSentence(): MutableList<SpeechBag> {
        return mutableListOf<SpeechBag>().apply { drainSentenceManager(this) }
    }

    fun drainSentenceManager(speechBags: MutableList<SpeechBag>) {
        while (sentenceManager.hasNext()) {
            // The non-null assertion relies on hasNext being true.
            val sentence = sentenceManager.next()!!
            addSentence(speechBags, sentence)
        }
        // Clearing after draining means a second collectSentence returns nothing until a new
        // manager is assigned.
        sentenceManager.clear()
    }

    fun deleteTtsSentenceModel(utteranceId: String) {
        sentenceModels.remove(utteranceId)
    }

    fun getSentenceModel(utteranceId: String): TtsSentenceModel? {
        return sentenceModels[utteranceId]
    }

    fun isEndOfSelectionSentence(utteranceId: String): Boolean {
        // In selection mode, an utterance with no model after it marks the end of the selection.
        return isSelectionPlayType() && !hasPlaySentenceModel(utteranceId)
    }

    /**
     * Whether another sentence model follows the given one, or the current one if none is given.
     */
    fun hasPlaySentenceModel(utteranceId: String?): Boolean {
        val targetId = utteranceId ?: currentUtteranceId
        if (targetId.isNullOrEmpty()) {
            // With no target, the answer is simply whether any model exists.
            return sentenceModels.isNotEmpty()
        }
        val sentenceModelIndex = sentenceModels.indexOf(targetId)
        // Example: with 5 models, index 4 gives false and index 2 gives true; an unknown id gives
        // -1, so the result is true whenever the map is non-empty.
        return sentenceModelIndex < sentenceModels.size - 1
    }

    fun isSelectionPlayType(): Boolean {
        return sentenceManager.selectionPlayType
    }

    /**
     * Returns the [TtsSentenceModel] of the current utteranceId, or null if there is none.
     */
    fun currentSentenceModel(): TtsSentenceModel? {
        return currentUtteranceId?.let { sentenceModels[it] }
    }

    /**
     * Returns the [TtsSentenceModel] following the current one, or null if there is none.
     */
    fun nextSentenceModel(): TtsSentenceModel? {
        val current = currentUtteranceId ?: return null
        // nextKey yields null both for the last key and for an id not in the map.
        val key = sentenceModels.nextKey(current) ?: return null
        return sentenceModels[key]
    }

    /**
     * Retrieves the last [TtsSentenceModel].
     */
    fun getLastSentenceModel(): TtsSentenceModel? {
        return if (sentenceModels.isEmpty()) null else sentenceModels.getValue(sentenceModels.lastKey())
    }

    /**
     * Set the current [TtsSentenceModel] utteranceId.
     * @param utteranceId the utteranceId of SpeechBag
     * @return true if currentUtteranceId is modified, false otherwise.
     */
    fun setCurrentUtteranceId(utteranceId: String): Boolean {
        // A repeated id returns false and leaves the state untouched.
        if (currentUtteranceId == utteranceId) {
            return false
        }
        currentUtteranceId = utteranceId
        return true
    }
}
