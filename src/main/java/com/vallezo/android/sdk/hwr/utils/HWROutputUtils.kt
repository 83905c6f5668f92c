/*
 * Splits a recognition result's chars into text lines at each newline label, collecting each
 * line's joined label text and its chars into an HWRTextLine.
 */
package com.vallezo.android.sdk.hwr.utils

import com.vallezo.android.sdk.hwr.data.bean.HWRChar
import com.vallezo.android.sdk.hwr.data.bean.HWRConvertBean
import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import com.vallezo.android.sdk.hwr.data.bean.HWRTextLine

object HWROutputUtils {

    fun HWROutput.extractTextLines(): ArrayList<HWRTextLine> {
        val allText = ArrayList<HWRTextLine>()
        var strokes = ArrayList<HWRChar>()
        var text = StringBuilder()
        // A null result or char list yields an empty list. A trailing newline closes its line with
        // no empty line after it, while consecutive newlines produce an empty line, so a, newline,
        // newline, b gives a, an empty line, then b.
        this.result?.chars?.forEachIndexed { index, hwrChar ->
            if ("\n" == hwrChar.label) {
                allText.add(HWRTextLine(label = text.toString(), chars = strokes))
                strokes = ArrayList()
                text = StringBuilder()
            } else {
                strokes.add(hwrChar)
                text.append(hwrChar.label)
                if (this.result?.chars?.lastIndex == index) {
                    allText.add(HWRTextLine(label = text.toString(), chars = strokes))
                }
            }
        }
        return allText
    }

}
