/*
 * Recognizes supported audio files by a case-insensitive check of the name's ending against wav,
 * flac, mp3 and m4a.
 */
package com.vallezo.android.sdk.note.common.utils

import org.apache.commons.lang3.StringUtils
import java.util.Locale

object ShapeMediaUtils {

    /**
     * Only the suffix is checked; the file content is never read.
     */
    fun isSupportMediaFile(fileName: String): Boolean {
        val name = fileName.lowercase(Locale.getDefault())
        return StringUtils.endsWithIgnoreCase(name, ".wav")
                || StringUtils.endsWithIgnoreCase(name, ".flac")
                || StringUtils.endsWithIgnoreCase(name, ".mp3")
                || StringUtils.endsWithIgnoreCase(name, ".m4a")
    }

}
