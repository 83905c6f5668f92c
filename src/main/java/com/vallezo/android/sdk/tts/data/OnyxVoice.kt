/*
 * Describes a voice in a form that can be saved as JSON. The platform voice object is kept in
 * voice, but fastjson2 skips it in both directions.
 */
package com.vallezo.android.sdk.tts.data

import com.alibaba.fastjson2.annotation.JSONField
import java.util.Locale

class OnyxVoice {

    @JSONField(deserialize = false, serialize = false)
    var voice: Any? = null

    var name = ""
    var shortName = ""
    var localName = ""
    var displayName = ""
    var language = ""
    var country = ""
    var gender = VoiceGender.Unknown

    /**
     * Builds a new Locale from the language and country fields on every call.
     */
    fun getLocale(): Locale {
        return Locale(language, country)
    }
}
