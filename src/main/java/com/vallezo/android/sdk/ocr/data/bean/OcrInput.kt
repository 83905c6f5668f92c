/*
 * Holds the request for recognition: engine, language and image URI, defaulting to the Google
 * engine, LANG_DEFAULT and an empty URI.
 */
package com.vallezo.android.sdk.ocr.data.bean

import android.net.Uri
import com.vallezo.android.sdk.ocr.data.constant.OcrValues

class OcrInput {

    var engine: String = OcrValues.ENGINE_GOOGLE
    var lang: String = OcrValues.LANG_DEFAULT
    var uri: Uri? = Uri.EMPTY

    companion object{
        /**
         * One shared instance, so writes to its var fields are seen by every user of empty.
         */
        val empty: OcrInput = OcrInput()
    }

}
