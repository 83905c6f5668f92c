/*
 * Converts platform Voice objects into OnyxVoice records, copying their names and locale fields
 * and keeping the original Voice. It also numbers display names that several voices share, so
 * voices of one locale can be told apart.
 */
package com.vallezo.android.sdk.tts.extension

import android.speech.tts.Voice
import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.tts.data.OnyxVoice

/**
 * Appends the converted voices, then groups the whole list by localName and suffixes 1, 2, … to
 * each group with more than one entry. For example, two English (United States) voices become
 * "English (United States) 1" and "English (United States) 2". Entries already in the list before
 * the call are renamed too.
 */
fun List<Voice>.toOnyxVoice(list: MutableList<OnyxVoice>) {
    forEach {
        list.add(it.toOnyxVoice())
    }
    // fix display name is same
    list.toMapList({ it.localName }, { it }).filter { it.value.size > 1 }
        .forEach { (_, voices) ->
            voices.forEachIndexed { idx, voice -> voice.displayName = "${voice.displayName} ${idx + 1}" }
        }
}

fun Voice.toOnyxVoice(): OnyxVoice {
    val voice = OnyxVoice()
    voice.name = getFullName()
    voice.shortName = name
    voice.localName = locale.displayName
    voice.displayName = voice.localName
    voice.language = locale.language
    voice.country = locale.country
    voice.voice = this
    return voice
}

/**
 * Empty for null, the bare name when there is no locale, otherwise the name plus the locale
 * display name. toOnyxVoice stores this as OnyxVoice.name.
 */
fun Voice?.getFullName(): String =
    if (this == null) {
        ""
    } else if (locale == null) {
        name
    } else {
        "name[$name],local[${locale?.displayName}]"
    }
