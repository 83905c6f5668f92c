/*
 * Strips script, style and markup from HTML text, takes the first image source out of img tags,
 * and rewrites CSS font-size values in viewport units into pixel values. Every pattern is compiled
 * once as a case-insensitive field and shared by the methods. For font sizes,
 * parseScalableFontSize feeds the text through the four unit-specific parse methods. Each of those
 * passes its pattern and a unit converter to replaceFontSizeUnits. The converters read the screen
 * size from the given Context's display metrics.
 */
package com.vallezo.android.sdk.mail.utils

import android.content.Context
import java.util.function.Function
import java.util.regex.Pattern

object HtmlTextUtils {

    /**
     * The script and style patterns use lazy [\s\S]*? so that each block ends at the nearest
     * closing tag and its body may span several lines.
     */
    private const val SCRIPT_REGEX = "<script[^>]*?>[\\s\\S]*?</script>"
    private const val STYLE_REGEX = "<style[^>]*?>[\\s\\S]*?</style>"
    private const val TAG_REGEX = "<[^>]+>"
    private const val IMG_REGEX = "<img.*src\\s*=\\s*(.*?)[^>]*?>"
    private const val SRC_REGEX = "src\\s*=\\s*\\\"?(.*?)(\\\"|>|\\s+)"
    private const val CDATA_REGEX = "<!\\[CDATA\\[(.*?)]]>"
    /**
     * These patterns accept digits, dots and whitespace between the colon and the unit, so
     * "font-size: 2vw" matches. "font-size :2vw" does not match, because the colon must follow
     * font-size directly.
     */
    private const val FONT_SIZE_VW_UNIT_REGEX = "font-size:[0-9\\.\\s]+vw"
    private const val FONT_SIZE_VH_UNIT_REGEX = "font-size:[0-9\\.\\s]+vh"
    private const val FONT_SIZE_VMIN_UNIT_REGEX = "font-size:[0-9\\.\\s]+vmin"
    private const val FONT_SIZE_VMAX_UNIT_REGEX = "font-size:[0-9\\.\\s]+vmax"
    private const val NUMBER_REGEX = "[0-9\\.]+"
    const val CDATA_TAG_START = "<![CDATA["
    /**
     * The %s receives the converted Float, so a value of 20.0 is written as "font-size: 20.0 px".
     */
    private const val FONT_SIZE_FORMAT = "font-size: %s px"

    private val SCRIPT_PATTERN = Pattern.compile(SCRIPT_REGEX, Pattern.CASE_INSENSITIVE)
    private val STYLE_PATTERN = Pattern.compile(STYLE_REGEX, Pattern.CASE_INSENSITIVE)
    private val TAG_PATTERN = Pattern.compile(TAG_REGEX, Pattern.CASE_INSENSITIVE)
    private val IMG_PATTERN = Pattern.compile(IMG_REGEX, Pattern.CASE_INSENSITIVE)
    private val SRC_PATTERN = Pattern.compile(SRC_REGEX, Pattern.CASE_INSENSITIVE)
    private val CDATA_PATTERN = Pattern.compile(CDATA_REGEX, Pattern.CASE_INSENSITIVE)
    val FONT_SIZE_VW_UNIT_PATTERN = Pattern.compile(FONT_SIZE_VW_UNIT_REGEX, Pattern.CASE_INSENSITIVE)
    val FONT_SIZE_VH_UNIT_PATTERN = Pattern.compile(FONT_SIZE_VH_UNIT_REGEX, Pattern.CASE_INSENSITIVE)
    val FONT_SIZE_VMIN_UNIT_PATTERN =
        Pattern.compile(FONT_SIZE_VMIN_UNIT_REGEX, Pattern.CASE_INSENSITIVE)
    val FONT_SIZE_VMAX_UNIT_PATTERN =
        Pattern.compile(FONT_SIZE_VMAX_UNIT_REGEX, Pattern.CASE_INSENSITIVE)
    private val NUMBER_PATTERN = Pattern.compile(NUMBER_REGEX, Pattern.CASE_INSENSITIVE)

    fun delCDataTag(htmlStr: String?): String {
        return delTargetTag(htmlStr, CDATA_PATTERN)
    }
    fun delHTMLTag(htmlStr: String?): String {
        if (htmlStr.isNullOrEmpty()) {
            return ""
        }
        // Script and style blocks go first, together with their bodies. If TAG_PATTERN ran first,
        // it would drop only the tags and leave the script code or CSS as visible text. For
        // example, "<p>Hi<script>x()</script></p>" yields "Hi".
        val noScript = SCRIPT_PATTERN.matcher(htmlStr).replaceAll("")
        val noStyle = STYLE_PATTERN.matcher(noScript).replaceAll("")
        // Trimming characters at or below a space also removes leading and trailing control
        // characters such as newlines and tabs.
        val content = TAG_PATTERN.matcher(noStyle).replaceAll("").trim { it <= ' ' }
        return content
    }

    fun delImgTag(htmlStr: String?): String {
        return delTargetTag(htmlStr, IMG_PATTERN)
    }

    fun delTargetTag(htmlStr: String?, tagPattern: Pattern): String {
        if (htmlStr.isNullOrEmpty()) {
            return ""
        }
        val matcher = tagPattern.matcher(htmlStr)
        var htmlContent: String = htmlStr
        if (matcher.find()) {
            htmlContent = matcher.replaceAll("$1")
        }
        return if (htmlContent.isEmpty()) "" else htmlStr
    }

    /**
     * Each img match is searched again with SRC_PATTERN. The first non-empty capture is returned,
     * and tags whose capture is empty are skipped. If no tag gives a value, the result is "".
     */
    fun getImgSrc(htmlStr: String?): String {
        if (htmlStr.isNullOrEmpty()) {
            return ""
        }
        var p = IMG_PATTERN
        val matcherImg = p.matcher(htmlStr)
        while (matcherImg.find()) {
            val group = matcherImg.group()
            p = SRC_PATTERN
            val matcherHref = p.matcher(group)
            if (matcherHref.find()) {
                val src = matcherHref.group(1)
                if (src.isNullOrEmpty()) {
                    continue
                }
                return src
            }
        }
        return ""
    }

    /**
     * The passes run in a fixed order, and each one sees the previous one's output. Replaced
     * values end in "px", so a later unit pattern cannot match them again.
     */
    fun parseScalableFontSize(context: Context, content: String): String {
        var content = content
        content = parseVWFontSize(context, content)
        content = parseVHFontSize(context, content)
        content = parseVMINFontSize(context, content)
        content = parseVMAXFontSize(context, content)
        return content
    }

    private fun vwOrVhToPixels(context: Context, isWidth: Boolean, number: Float): Float {
        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHeight = context.resources.displayMetrics.heightPixels
        val denominator = if (isWidth) screenWidth else screenHeight
        return denominator / 100 * number
    }

    private fun vmaxOrVminToPixels(context: Context, isVMAX: Boolean, number: Float): Float {
        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHeight = context.resources.displayMetrics.heightPixels
        // This takes the larger or smaller screen side. On a 1080×2400 display, vmax uses 2400 and
        // vmin uses 1080.
        val maxOrMinLength = if (isVMAX) {
            screenWidth.coerceAtLeast(screenHeight)
        } else {
            screenWidth.coerceAtMost(screenHeight)
        }
        return maxOrMinLength / 100 * number
    }

    /**
     * Scans the text for the unit pattern and takes the first number in each match. It converts
     * that number with fontSizeParser and puts the formatted pixel text in place of the match.
     */
    private fun replaceFontSizeUnits(
        content: String,
        pattern: Pattern,
        fontSizeParser: Function<Float, Float>
    ): String {
        var result = content
        val matcherVw = pattern.matcher(result)
        while (matcherVw.find()) {
            val itemStr = result.substring(matcherVw.start(), matcherVw.end())
            val matcherNum = NUMBER_PATTERN.matcher(itemStr)
            if (matcherNum.find()) {
                // A run such as "1.2.3" still matches NUMBER_PATTERN, and toFloat then throws
                // NumberFormatException, which leaves this method.
                val number = matcherNum.group().toFloat()
                val newFontSize = fontSizeParser.apply(number)
                val newFontSizeStr = String.format(FONT_SIZE_FORMAT, newFontSize)
                // replace swaps every occurrence of the exact matched text. Identical declarations
                // elsewhere in the content therefore change in the same step.
                result = result.replace(itemStr, newFontSizeStr)
            }
        }
        return result
    }

    private fun replaceVwOrVhFontSizes(context: Context, content: String, vw: Boolean): String {
        val pattern = if (vw) {
            FONT_SIZE_VW_UNIT_PATTERN
        } else {
            FONT_SIZE_VH_UNIT_PATTERN
        }
        // The lambda captures context and the vw flag, so the shared replacer stays independent of
        // unit and screen.
        return replaceFontSizeUnits(content, pattern) { number ->
            vwOrVhToPixels(context, vw, number)
        }
    }

    private fun replaceVmaxOrVminFontSizes(context: Context, content: String, max: Boolean): String {
        val pattern = if (max) {
            FONT_SIZE_VMAX_UNIT_PATTERN
        } else {
            FONT_SIZE_VMIN_UNIT_PATTERN
        }
        return replaceFontSizeUnits(content, pattern) { number ->
            vmaxOrVminToPixels(context, max, number)
        }
    }

    fun parseVWFontSize(context: Context, content: String): String {
        return replaceVwOrVhFontSizes(context, content, vw = true)
    }

    fun parseVHFontSize(context: Context, content: String): String {
        return replaceVwOrVhFontSizes(context, content, vw = false)
    }

    fun parseVMINFontSize(context: Context, content: String): String {
        return replaceVmaxOrVminFontSizes(context, content, max = false)
    }

    fun parseVMAXFontSize(context: Context, content: String): String {
        return replaceVmaxOrVminFontSizes(context, content, max = true)
    }
}
