/*
 * Holds one unit of text to synthesize together with its utterance id, plus the audio path once a
 * caller sets it. Instances come only from create, which supplies an id when none is given.
 */
package com.vallezo.android.sdk.tts.data

import com.vallezo.android.sdk.base.extension.isAlpha
import com.vallezo.android.sdk.base.extension.isCJK
import com.vallezo.android.sdk.base.extension.trimPunctuation
import com.vallezo.android.sdk.data.utils.UUIDUtils

/**
 * SpeechBag 数据结构体，存贮合成音频文件所需时使用。
 */
class SpeechBag private constructor(
    val utteranceId: String,
    val text: String,
) {

    companion object {
        fun create(utteranceId: String? = null, text: String): SpeechBag {
            // A null or empty id is replaced by UUIDUtils.randomUUID.
            val id = if (utteranceId.isNullOrEmpty()) UUIDUtils.randomUUID() else utteranceId
            return SpeechBag(id, text)
        }
    }

    val textLen: Int
        get() = text.length
    /**
     * Stays empty until a caller assigns the synthesized audio location.
     */
    var path = ""

    /**
     * Returns false on the first character that is CJK, alphabetic, a digit or a letter. It
     * returns true if the text is blank after trimPunctuation or has no such character.
     */
    fun isInvalidSentence(): Boolean {
        var trimText = text.trimPunctuation()
        if (trimText.isNotBlank()) {  // 排除纯空格加标点的字符串
            trimText.forEach {
                if (it.isCJK() || it.isAlpha() || it.isDigit() || it.isLetter()) {
                    return false
                }
            }
        }
        return true
    }
}
