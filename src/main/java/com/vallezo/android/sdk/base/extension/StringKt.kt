@file:OptIn(ExperimentalContracts::class)

package com.vallezo.android.sdk.base.extension

import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.vallezo.android.sdk.base.utils.ResManager
import java.security.MessageDigest
import java.util.Locale
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

private const val SOFT_HYPHEN = '\u00AD'
private const val EMAIL_REGEX = "^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$"
private const val PHONE_REGEX = "^\\+?[0-9]{5,15}$"
private val SUFFIX_NUMBER_REGEX = Regex("(\\d+)$")
private val LINEBREAK_REGEX = Regex("\\r\\n|\\r|\\n")
private val PARAGRAPH_BREAK_REGEX = Regex("(\\r\\n|\\r|\\n)+")
private val BLANK_REGEX = Regex("\\s+")
private val BASE64_IMAGE_REGEX = Regex("^\\s*data:image/[^;,]+;base64,", RegexOption.IGNORE_CASE)
private val FILE_NAME_SUFFIX_REGEX = Regex("^.*[^.\\s/\\\\]\\.[A-Za-z0-9]{1,10}$")
private val URL_SCHEME_REGEX = Regex("^[A-Za-z][A-Za-z0-9+.\\-]*://.*|^(mailto|tel|sms|data|javascript):.*", RegexOption.IGNORE_CASE)

/**
 * Null, empty and whitespace-only text are all blank. After a true result the receiver is known to
 * be non-null.
 */
fun CharSequence?.isNotBlank(): Boolean {
    contract { returns(true) implies (this@isNotBlank != null) }
    return this != null && !this.isBlank()
}

@JvmName("isNotBlankOf")
fun isNotBlank(text: CharSequence?): Boolean {
    contract { returns(true) implies (text != null) }
    return text.isNotBlank()
}

fun CharSequence?.isNullOrEmpty(): Boolean {
    contract { returns(false) implies (this@isNullOrEmpty != null) }
    return this == null || this.length == 0
}

@JvmName("isNullOrEmptyOf")
fun isNullOrEmpty(text: CharSequence?): Boolean {
    contract { returns(false) implies (text != null) }
    return text == null || text.length == 0
}

fun CharSequence?.isNotEmpty(): Boolean {
    contract { returns(true) implies (this@isNotEmpty != null) }
    return this != null && this.length > 0
}

@JvmName("isNotEmptyOf")
fun isNotEmpty(text: CharSequence?): Boolean {
    contract { returns(true) implies (text != null) }
    return text.isNotEmpty()
}

/**
 * A null text counts as empty.
 */
fun CharSequence?.isEmpty(): Boolean {
    contract { returns(false) implies (this@isEmpty != null) }
    return this == null || this.length == 0
}

@JvmName("isEmptyOf")
fun isEmpty(text: CharSequence?): Boolean {
    contract { returns(false) implies (text != null) }
    return text == null || text.length == 0
}

/**
 * The text, or "" for null.
 */
fun String?.safelyGetStr(): String = this ?: ""

@JvmName("safelyGetStrOf")
fun safelyGetStr(text: String?): String = text ?: ""

/**
 * Equality that accepts nulls on either side: two nulls are equal, one null is not.
 */
infix fun String?.safelyEquals(other: String?): Boolean = this == other

@JvmName("safelyEqualsOf")
fun safelyEquals(a: String?, b: String?): Boolean = a == b

fun String?.safelyEqualsIgnoreCase(other: String?): Boolean {
    if (this == null || other == null) {
        return this == other
    }
    return this.equals(other, ignoreCase = true)
}

@JvmName("safelyEqualsIgnoreCaseOf")
fun safelyEqualsIgnoreCase(a: String?, b: String?): Boolean = a.safelyEqualsIgnoreCase(b)

fun equals(a: CharSequence?, b: CharSequence?): Boolean {
    if (a === b) {
        return true
    }
    if (a == null || b == null) {
        return false
    }
    return a.toString() == b.toString()
}

/**
 * False when either side is null.
 */
fun String?.safelyContains(other: String?): Boolean {
    if (this == null || other == null) {
        return false
    }
    return this.contains(other)
}

/**
 * Trims surrounding whitespace and keeps null as null.
 */
fun String?.trim(): String? = this?.trim { it.isWhitespace() }

fun trim(text: CharSequence?): String? = text?.toString().trim()

/**
 * Removes every whitespace character, inside the text as well as around it.
 */
fun String?.fullTrim(): String? = this?.replace(BLANK_REGEX, "")

/**
 * Trims punctuation and whitespace from both ends.
 */
fun String.trimPunctuation(): String {
    var start = 0
    var end = length
    while (start < end && (this[start].isPunctuationCharacter() || this[start].isWhitespace())) {
        start++
    }
    while (end > start && (this[end - 1].isPunctuationCharacter() || this[end - 1].isWhitespace())) {
        end--
    }
    return substring(start, end)
}

/**
 * Leading and trailing line breaks are removed; null stays null.
 */
fun trimNewlineSymbol(text: String?): String? {
    text ?: return null
    return text.trim('\n', '\r')
}

/**
 * Removes every leading occurrence of chars: "..png" with "." gives "png".
 */
fun String.trimLeftChars(chars: String): String {
    if (chars.isEmpty()) {
        return this
    }
    var result = this
    while (result.startsWith(chars)) {
        result = result.substring(chars.length)
    }
    return result
}

/**
 * Replaces only the last occurrence of oldValue; text without it is returned unchanged.
 */
fun String.replaceLast(oldValue: String, newValue: String): String {
    val index = lastIndexOf(oldValue)
    if (index < 0) {
        return this
    }
    return substring(0, index) + newValue + substring(index + oldValue.length)
}

/**
 * Every line break (\r\n, \r or \n) becomes a single space.
 */
fun String?.replaceAllLinebreak(): String = this?.replace(LINEBREAK_REGEX, " ") ?: ""

/**
 * Runs of line breaks between paragraphs become one line break, and line breaks at both ends go.
 */
fun String?.replaceLinebreakFromParagraph(): String {
    this ?: return ""
    return this.trim('\n', '\r').replace(PARAGRAPH_BREAK_REGEX, "\n")
}

fun String?.replaceAllBlank(): String? = this?.replace(BLANK_REGEX, "")

fun String.removeSoftHyphenSymbol(): String = replace(SOFT_HYPHEN.toString(), "")

/**
 * "Note 12" gives "Note ", a name without a trailing number is returned unchanged.
 */
fun String.removeSuffixNumber(): String = replace(SUFFIX_NUMBER_REGEX, "")

/**
 * The trailing number of the name, null when it has none, and -1 when it is too long for a Long.
 */
fun String.getSuffixNumber(): Long? {
    val digits = SUFFIX_NUMBER_REGEX.find(this)?.groupValues?.get(1) ?: return null
    return digits.toLongOrNull() ?: -1L
}

/**
 * At most maxLength characters from the start; shorter text is returned whole.
 */
fun String.limitSubString(maxLength: Int): String {
    if (maxLength <= 0) {
        return ""
    }
    return if (length <= maxLength) this else substring(0, maxLength)
}

/**
 * The text from startIndex on, or "" when the text is not longer than startIndex.
 */
fun String.subStartString(startIndex: Int): String {
    if (startIndex <= 0) {
        return this
    }
    return if (startIndex >= length) "" else substring(startIndex)
}

/**
 * Consecutive pieces of at most maxLength characters.
 */
fun String.splitByLength(maxLength: Int): List<String> {
    if (maxLength <= 0 || length <= maxLength) {
        return listOf(this)
    }
    return chunked(maxLength)
}

/**
 * Splits like java.lang.String.split: trailing empty pieces are dropped.
 */
fun String.splitAndDropLastEmpty(delimiter: String): List<String> =
    split(delimiter).dropLastWhile { it.isEmpty() }

fun String.safelyFindChar(index: Int): Char? = getOrNull(index)

fun CharSequence.charAt(index: Int): Char = this[index]

/**
 * Start indexes of every occurrence of keyword, overlapping ones included.
 */
fun String.allIndexesOf(keyword: String, ignoreCase: Boolean = false): List<Int> {
    val result = mutableListOf<Int>()
    if (keyword.isEmpty()) {
        return result
    }
    var index = indexOf(keyword, 0, ignoreCase)
    while (index >= 0) {
        result.add(index)
        index = indexOf(keyword, index + 1, ignoreCase)
    }
    return result
}

fun String.containsAny(keywords: Collection<String>): Boolean = keywords.any { contains(it) }

fun Collection<String>.containAnyIgnoreCase(other: Collection<String>): Boolean =
    any { item -> other.any { it.equals(item, ignoreCase = true) } }

fun String.matchRegex(regex: String): Boolean = Regex(regex).matches(this)

fun String?.checkEmailFormat(): Boolean = this != null && this.matchRegex(EMAIL_REGEX)

fun String?.isPhoneNumber(): Boolean = this != null && this.replace(BLANK_REGEX, "").matchRegex(PHONE_REGEX)

fun String.containNumber(): Boolean = any { it in '0'..'9' }

/**
 * True when the text holds a Latin letter.
 */
fun String.containCharacter(): Boolean = any { it in 'a'..'z' || it in 'A'..'Z' }

fun String.isNumberStr(): Boolean = isNotEmpty() && all { it in '0'..'9' }

fun String.toIntSafely(defaultValue: Int = 0): Int = trim { it.isWhitespace() }.toIntOrNull() ?: defaultValue

fun String?.isBase64Image(): Boolean = this != null && BASE64_IMAGE_REGEX.containsMatchIn(this)

/**
 * True when the file name ends in an extension, such as "a.pdf".
 */
fun String?.isFileNameSuffix(): Boolean = this != null && FILE_NAME_SUFFIX_REGEX.matches(this)

/**
 * Prepends "http://" when the url names no scheme.
 */
fun String.preAppendUrlScheme(): String {
    val url = trim { it.isWhitespace() }
    if (url.isEmpty() || URL_SCHEME_REGEX.matches(url)) {
        return url
    }
    return "http://$url"
}

/**
 * Opens this URI with the app that views it; false when none can.
 */
fun String?.openUriView(): Boolean {
    if (this.isNullOrEmpty()) {
        return false
    }
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(this.toString().preAppendUrlScheme()))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return ResManager.getAppContext().startActivitySafely(intent)
}

fun String.md5(): String {
    val digest = MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8))
    return digest.joinToString("") { "%02x".format(it) }
}

/**
 * Plain concatenation of the receiver and the parts; nulls are skipped.
 */
fun String?.concat(vararg parts: String?): String = concat(this, *parts)

fun concat(vararg parts: String?): String = parts.filterNotNull().joinToString("")

fun Any?.hashCodeHexString(): String = Integer.toHexString(System.identityHashCode(this))

/**
 * The text with prefix and suffix added around it, each painted in its own color.
 */
fun buildSpanText(
    text: CharSequence?,
    prefix: CharSequence?,
    suffix: CharSequence?,
    prefixColor: Int,
    suffixColor: Int,
): CharSequence {
    val builder = SpannableStringBuilder()
    if (!prefix.isNullOrEmpty()) {
        builder.append(prefix)
        builder.setSpan(ForegroundColorSpan(prefixColor), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    if (text != null) {
        builder.append(text)
    }
    if (!suffix.isNullOrEmpty()) {
        val start = builder.length
        builder.append(suffix)
        builder.setSpan(ForegroundColorSpan(suffixColor), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return builder
}

fun Char.isPunctuationCharacter(): Boolean {
    return when (Character.getType(this).toByte()) {
        Character.CONNECTOR_PUNCTUATION,
        Character.DASH_PUNCTUATION,
        Character.START_PUNCTUATION,
        Character.END_PUNCTUATION,
        Character.INITIAL_QUOTE_PUNCTUATION,
        Character.FINAL_QUOTE_PUNCTUATION,
        Character.OTHER_PUNCTUATION -> true
        else -> false
    }
}

fun String?.isPunctuationString(): Boolean = !this.isNullOrEmpty() && this.all { it.isPunctuationCharacter() }

/**
 * A Latin letter, upper or lower case.
 */
fun Char.isAlpha(): Boolean = this in 'a'..'z' || this in 'A'..'Z'

fun Char.isChinese(): Boolean = Character.UnicodeScript.of(code) == Character.UnicodeScript.HAN

/**
 * Chinese, Japanese or Korean script.
 */
fun Char.isCJK(): Boolean {
    return when (Character.UnicodeScript.of(code)) {
        Character.UnicodeScript.HAN,
        Character.UnicodeScript.HIRAGANA,
        Character.UnicodeScript.KATAKANA,
        Character.UnicodeScript.HANGUL,
        Character.UnicodeScript.BOPOMOFO -> true
        else -> false
    }
}

/**
 * True when the text holds a CJK character.
 */
fun String?.isCJK(): Boolean = this != null && any { it.isCJK() }

@JvmName("isCJKOf")
fun isCJK(text: String?): Boolean = text.isCJK()

/**
 * A sentence written with Latin letters: it has letters and none of them is CJK.
 */
fun String?.isAlphaSentence(): Boolean {
    if (this.isNullOrEmpty()) {
        return false
    }
    return this.any { it.isAlpha() } && this.none { it.isCJK() }
}

/**
 * The language of the text, told from the script most of its first maxLength letters are written
 * in: "zh", "ja", "ko", "ru", "el", "ar", "he", "th" or "en"; "" when it has no letters.
 */
fun String?.parseTextLanguage(maxLength: Int): String {
    if (this.isNullOrEmpty()) {
        return ""
    }
    val counts = HashMap<Character.UnicodeScript, Int>()
    var letters = 0
    for (ch in this) {
        if (letters >= maxLength) {
            break
        }
        if (!Character.isLetter(ch)) {
            continue
        }
        letters++
        val script = Character.UnicodeScript.of(ch.code)
        counts[script] = (counts[script] ?: 0) + 1
    }
    if (counts.isEmpty()) {
        return ""
    }
    // Kana marks Japanese even where Han characters outnumber it.
    val kana = (counts[Character.UnicodeScript.HIRAGANA] ?: 0) + (counts[Character.UnicodeScript.KATAKANA] ?: 0)
    if (kana > 0 && kana * 10 >= letters) {
        return Locale.JAPANESE.language
    }
    return when (counts.maxByOrNull { it.value }!!.key) {
        Character.UnicodeScript.HAN -> Locale.CHINESE.language
        Character.UnicodeScript.HIRAGANA, Character.UnicodeScript.KATAKANA -> Locale.JAPANESE.language
        Character.UnicodeScript.HANGUL -> Locale.KOREAN.language
        Character.UnicodeScript.CYRILLIC -> "ru"
        Character.UnicodeScript.GREEK -> "el"
        Character.UnicodeScript.ARABIC -> "ar"
        Character.UnicodeScript.HEBREW -> "he"
        Character.UnicodeScript.THAI -> "th"
        else -> Locale.ENGLISH.language
    }
}

/**
 * The default for null or empty text, the text itself otherwise.
 */
inline fun String?.ifEmpty(defaultValue: () -> String): String =
    if (this == null || this.isEmpty()) defaultValue() else this
