/*
 * Models runs of positioned characters that share a font path, face index, size, color and style
 * flags, and builds such runs from raw characters. The callback-driven create asks the caller to
 * assign a font path and face index to every character. It then cuts the characters into
 * consecutive runs wherever either value changes, and each run carries the shared size, color and
 * style. RunChar holds one character's position and rotation, and equals compares runs by
 * characters and styling.
 */
package com.vallezo.android.sdk.neopdf

import com.vallezo.android.sdk.base.utils.EqualsUtils

import java.io.Serializable
import java.util.ArrayList

class PdfTextRun : Serializable {
    /**
     * Characters in order; a surrogate pair takes two consecutive entries, which the splitting
     * create relies on to keep its per-char arrays aligned.
     */
    var charList: Array<RunChar> = emptyArray()
    var fontPath: String? = null
    /**
     * Face paired with fontPath; runs produced by splitting take it from the callback's faceIndex
     * array.
     */
    var faceIndex: Int = 0
    var fontSize: Float = 10.0f
    // opaque black
    var fontColor: Int = -0x1000000
    var isBold: Boolean = false
    var isItalic: Boolean = false
    var isUnderline: Boolean = false
    /**
     * No create overload sets this, yet equals still compares it.
     */
    var isVertical: Boolean = false

    companion object {
        /**
         * Copies every argument into a new run; isVertical keeps its default of false.
         */
        fun create(
            charList: Array<RunChar>,
            fontPath: String?,
            faceIndex: Int,
            fontSize: Float,
            fontColor: Int,
            isBold: Boolean,
            isItalic: Boolean,
            isUnderline: Boolean
        ): PdfTextRun {
            return PdfTextRun().apply {
                this.charList = charList
                this.fontPath = fontPath
                this.faceIndex = faceIndex
                this.fontSize = fontSize
                this.fontColor = fontColor
                this.isBold = isBold
                this.isItalic = isItalic
                this.isUnderline = isUnderline
            }
        }

        /**
         * Returns one run per stretch of consecutive chars that the callback assigns the same
         * origPath entry and face index; every run shares the given size, color and style.
         */
        @Throws(CloneNotSupportedException::class)
        fun create(
            charList: Array<RunChar>,
            fontPath: String?,
            fontSize: Float, fontColor: Int,
            isBold: Boolean, isItalic: Boolean,
            isUnderline: Boolean,
            findSubstFonts: (precedingTextArray: Array<String?>,
                             path: Array<String?>, origPath: Array<String?>,
                             faceIndex: IntArray) -> Boolean
        ): ArrayList<PdfTextRun> {
            val textRunList = ArrayList<PdfTextRun>()
            // Holds one string per charList entry and is handed to the callback as its text array.
            val textCharArray = ArrayList<String>()
            var i = 0
            while (i < charList.size) {
                // a surrogate pair is added once per char so the list stays aligned with charList
                if (Character.isHighSurrogate(charList[i].ch) && ((i + 1) < charList.size)) {
                    textCharArray.add(String(charArrayOf(charList[i].ch, charList[i + 1].ch)))
                    textCharArray.add(String(charArrayOf(charList[i].ch, charList[i + 1].ch)))
                    i++
                }
                else {
                    textCharArray.add(charList[i].ch.toString())
                }
                i++
            }
            var result: Boolean
            // Every char starts with the requested fontPath and face index 0; the callback may
            // overwrite path, origPath and faceIndex in place to report substitutes.
            var path = Array(charList.size) { fontPath };
            var origPath = path.clone()
            var faceIndex = IntArray(charList.size)
            result = findSubstFonts(
                textCharArray.toArray(arrayOfNulls<String>(0)),
                path,
                origPath,
                faceIndex
            )
            // A false return yields an empty list, with no runs at all.
            if (result == false) {
                return textRunList
            }
            // split the chars into runs sharing the same font path and face index
            var j = origPath[0]
            var k = 0
            var start = 0;
            // Runs one past the end so the last run is flushed at i == charList.size; e.g.
            // origPath [A,A,B] with all faces 0 emits A for chars 0..1 at i=2, then B for char 2
            // at i=3.
            for (i in 0..origPath.size) {
                // Groups by origPath, not path, so the run's font comes from what the callback
                // wrote into origPath.
                if (i == charList.size || j != origPath[i] || k != faceIndex[i]) {
                    var textCharList = ArrayList<RunChar>()
                    for (l in start until i) {
                        textCharList.add(charList[l] )
                    }
                    textRunList.add(
                        create(
                            textCharList.toTypedArray(),
                            j,
                            k,
                            fontSize,
                            fontColor,
                            isBold,
                            isItalic,
                            isUnderline
                        )
                    )
                    // At the end index there is no next char, so the arrays are not read.
                    if (i < charList.size) {
                        j = origPath[i];
                        k = faceIndex[i];
                        start = i;
                    }
                }
                if (i == charList.size){
                    break
                }
            }
            return textRunList;
        }

        /**
         * Builds a one-character run at the given position; fontPath stays null and faceIndex
         * stays 0.
         */
        fun create(
            ch: Char,
            left: Float,
            baseline: Float,
            fontSize: Float,
            fontColor: Int,
            isBold: Boolean,
            isItalic: Boolean,
            isUnderline: Boolean
        ): PdfTextRun {
            return PdfTextRun().apply {
                this.charList = arrayOf(RunChar(ch, left, baseline))
                this.fontSize = fontSize
                this.fontColor = fontColor
                this.isBold = isBold
                this.isItalic = isItalic
                this.isUnderline = isUnderline
            }
        }
    }

    /**
     * One char with its left edge and baseline; rotation defaults to 0.
     */
    class RunChar() : Serializable {
        var ch: Char = '\u0000'
        var left: Float = 0f
        var baseline: Float = 0f
        var rotation: Int = 0

        constructor(ch: Char, left: Float, baseline: Float) : this() {
            this.ch = ch
            this.left = left
            this.baseline = baseline
        }

        constructor(ch: Char, left: Float, baseline: Float, rotation: Int) : this() {
            this.ch = ch
            this.left = left
            this.baseline = baseline
            this.rotation = rotation
        }

        companion object {
            fun create(
                ch: Char, left: Float, baseline: Float, rotation: Int
            ): RunChar {
                return RunChar(ch, left, baseline, rotation)
            }
        }
    }

    /**
     * fontPath and faceIndex are not compared, so runs that differ only in font count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other == null || PdfTextRun::class.java != other.javaClass) return false
        other as PdfTextRun

        return EqualsUtils.equals(charList, other.charList)
                && EqualsUtils.equals(
            fontSize,
            other.fontSize
        )
                && EqualsUtils.equals(fontColor, other.fontColor)
                && EqualsUtils.equals(isBold, other.isBold)
                && EqualsUtils.equals(isItalic, other.isItalic)
                && EqualsUtils.equals(
            isUnderline,
            other.isUnderline
        )
                && EqualsUtils.equals(
            isVertical,
            other.isVertical
        )
    }
}
