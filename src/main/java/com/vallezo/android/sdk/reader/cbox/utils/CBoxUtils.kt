/*
 * Bridges the reader API and the text engine: converters for positions, directions, writing modes,
 * fonts and text styles, plus display metrics, cache paths and character-class checks. The first
 * access to the object builds a disk cache manager on a directory under the app's external cache.
 * It then pushes a global engine configuration (resource path, default-locale language, cache
 * path, four system fonts) and fixed image and spacing flags into GlobalInitializer.
 * updateReaderTextStyle is the main styling path: it copies an API style onto an engine style
 * field by field and hands spacing, margins and font mapping to helper objects. Positions cross
 * between the two sides as JSON text.
 */
package com.vallezo.android.sdk.reader.cbox.utils

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.safelyEqualsIgnoreCase
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.api.ReaderChineseConvertType
import com.vallezo.android.sdk.reader.api.ReaderPageProgressionDirection
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.api.ReaderWritingMode
import com.vallezo.android.sdk.reader.extension.isInvalid
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.engine.sdk.Chapter
import com.vallezo.engine.sdk.DiskCacheManager
import com.vallezo.engine.sdk.DisplayMetrics
import com.vallezo.engine.sdk.FontEntry
import com.vallezo.engine.sdk.FontSpec
import com.vallezo.engine.sdk.GlobalConfig
import com.vallezo.engine.sdk.GlobalInitializer
import com.vallezo.engine.sdk.PageInfo
import com.vallezo.engine.sdk.PageProgressionDirection
import com.vallezo.engine.sdk.PinPosition
import com.vallezo.engine.sdk.ReaderTextStyle
import com.vallezo.engine.sdk.ResourceUtils
import com.vallezo.engine.sdk.WritingMode

import java.io.File
import java.util.Locale

import kotlin.math.roundToInt

object CBoxUtils {

    /**
     * Divisor for updateImgStyle, so a font size of 24 gives an image scaling of 2.0.
     */
    private const val baseFontSize: Float = 12f

    /**
     * Format value that enableSpanBgColor writes into the engine text style.
     */
    private const val formatMobi = "mobi"

    private const val cacheDirName = "cbox_cache"

    /**
     * Built during object initialization, before the init block runs, so the first access to
     * CBoxUtils creates the cache directory through getCBoxCacheDir; getDiskCacheManager returns
     * this same instance.
     */
    private val diskCacheManager = DiskCacheManager(getCBoxCacheDir())

    // Hiragana block U+3040..U+309F
    private const val hiraganaStart = 0x3040
    /**
     * The hiragana and katakana blocks are contiguous, so isCJK(Int) bounds hiragana by
     * katakanaStart.
     */
    private const val hiraganaEnd = 0x309F

    // Katakana block U+30A0..U+30FF
    private const val katakanaStart = 0x30A0
    private const val katakanaEnd = 0x30FF
    // Halfwidth katakana U+FF65..U+FF9F
    private const val halfwidthKatakanaStart = 0xFF65
    /**
     * Inclusive bounds; isCJK(Int) adds 1 to the end values to test against an exclusive bound.
     */
    private const val halfwidthKatakanaEnd   = 0xFF9F

    /**
     * Runs once, on first access to the object and after diskCacheManager is built. It reads
     * ResManager.appContext through getGlobalConfig, so the app context must be available before
     * anything touches CBoxUtils.
     */
    init {
        GlobalInitializer.setGlobalConfig(getGlobalConfig())
        GlobalInitializer.setScaleImage(false)

        GlobalInitializer.setAbsoluteLineSpacing(true)
        GlobalInitializer.setAbsoluteParagraphSpacing(true)
    }

    /**
     * Has no body; calling it only forces the object's initialization, and with it the engine
     * setup in the init block.
     */
    fun init() {}

    /**
     * A null pageInfo prints null at both ends, as "Page[null-null]".
     */
    fun pagePositionInfo(pageInfo: PageInfo?): String {
        return "Page[${pageInfo?.startPositionInt}-${pageInfo?.endPositionInt}]"
    }

    fun chapterInfo(chapter: Chapter): String {
        return "Chapter:${chapter.chapterId}[${chapter.playOrder}][${chapter.startPos}-${chapter.endPos}]"
    }

    /**
     * Joins id and play order, so two chapters sharing an id but not a play order get different
     * keys.
     */
    fun chapterUniqueKey(chapter: Chapter): String {
        return "${chapter.chapterId}-${chapter.playOrder}"
    }

    fun getDisplayMetrics(size: Size = Size()): DisplayMetrics {
        return getDisplayMetrics(size.width, size.height)
    }

    /**
     * Width and height come from the caller, but density, scaled density, both dpi values and
     * density dpi come from the app's current resources, so results follow the device.
     */
    fun getDisplayMetrics(width: Int, height: Int): DisplayMetrics {
        val displayMetrics = DisplayMetrics()
        displayMetrics.width = width
        displayMetrics.height = height
        val metrics = ResManager.appContext.resources.displayMetrics
        displayMetrics.density = metrics.density
        displayMetrics.scaledDensity = metrics.scaledDensity
        displayMetrics.setxDpi(metrics.xdpi)
        displayMetrics.setyDpi(metrics.ydpi)
        displayMetrics.densityDpi = metrics.densityDpi
        return displayMetrics
    }

    fun getMSDocDisplayMetrics(size: Size = Size()): DisplayMetrics {
        return getMSDocDisplayMetrics(size.width, size.height)
    }

    /**
     * Unlike getDisplayMetrics, ignores the device: density and scaled density are fixed at 1 and
     * every dpi value at 96, so only width and height vary.
     */
    fun getMSDocDisplayMetrics(width: Int, height: Int): DisplayMetrics {
        val metrics = DisplayMetrics()
        metrics.width = width
        metrics.height = height
        metrics.density = 1f
        metrics.scaledDensity = 1f
        metrics.setxDpi(96f)
        metrics.setyDpi(96f)
        metrics.densityDpi = 96
        return metrics
    }

    fun getDiskCacheManager(): DiskCacheManager {
        return diskCacheManager
    }

    /**
     * Builds a new config on each call; language is the default locale's language code at call
     * time, and cachePath goes through getCBoxCacheDir, which also creates the directory.
     */
    fun getGlobalConfig(): GlobalConfig {
        return GlobalConfig().apply {
            this.resourcePath = ResourceUtils.getResourcePath(ResManager.appContext)
            this.language = Locale.getDefault().language
            this.cachePath = getCBoxCacheDir()
            // The four font files are registered in this order, all with the same first argument.
            addDefaultFont(4, "/system/fonts/NotoSerif-Regular.ttf")
            addDefaultFont(4, "/system/fonts/NotoSansCJK-Regular.ttc")
            addDefaultFont(4, "/system/fonts/NotoSansSymbols-Regular-Subsetted.ttf")
            addDefaultFont(4, "/system/fonts/NotoSerifCJK-Regular.ttc")
        }
    }

    /**
     * Creates the directory on every call and returns its absolute path; java.io.File treats a
     * null parent as absent, so a null externalCacheDir resolves the name against the working
     * directory.
     */
    fun getCBoxCacheDir(): String {
        return File(ResManager.appContext.externalCacheDir, cacheDirName).apply {
            FileUtils.mkdirs(this)
        }.absolutePath
    }

    /**
     * Three outcomes: "dummy.html", compared without case, returns "dummy"; otherwise the MD5 of
     * the whole file, or an empty name when that comes back null; any Throwable is logged and
     * yields "error".
     */
    fun getPagePositionCacheDirName(filePath: String): String {
        return try {
            if ("dummy.html".safelyEqualsIgnoreCase(filePath)) {
                return "dummy"
            }
            FileUtils.computeFullMD5Safely(filePath) ?: ""
        } catch (e: Throwable) {
            Debug.w(e)
            return "error"
        }
    }

    /**
     * Called last in updateReaderTextStyle, so every style passed through it ends with this flag
     * off.
     */
    fun disableSingleImageFullScreen(engineStyle: ReaderTextStyle) {
        engineStyle.imageStyle.isSingleImageFullScreen = false
    }

    /**
     * Only the API two-column value maps to two columns; every other paging mode becomes single
     * column.
     */
    fun convertPagingMode(style: com.vallezo.android.sdk.reader.api.ReaderTextStyle, engineStyle: ReaderTextStyle) {
        engineStyle.pagingMode = if (style.pagingMode == com.vallezo.android.sdk.reader.api.ReaderTextStyle.PAGING_MODE_TWO_COLUMN) {
            ReaderTextStyle.PagingMode.PAGING_MODE_TWO_COLUMN
        } else {
            ReaderTextStyle.PagingMode.PAGING_MODE_SINGLE_COLUMN
        }
    }

    fun enableSpanBgColor(textStyle: ReaderTextStyle) {
        textStyle.format = formatMobi
    }

    /**
     * Null or invalid pins give the dummy position. Otherwise the result starts from the pin's
     * integer position and is passed through fromString with the pin's compare JSON; callers get
     * what fromString returns.
     */
    fun convert(position: PinPosition?): ReaderPosition {
        if (position == null || position.isInvalid) {
            return ReaderPositionImpl.getDummy()
        }
        val readerPosition: ReaderPosition = ReaderPositionImpl().fromInteger(position.positionInt)
        return readerPosition.fromString(position.toCompareJson())
    }

    /**
     * Invalid positions become a default PinPosition; valid ones cross as text, parsing the API
     * position's asString output as pin JSON.
     */
    fun convert(position: com.vallezo.android.sdk.reader.api.ReaderPosition?): PinPosition {
        val pinPosition: PinPosition
        if (position.isInvalid()) {
            pinPosition = PinPosition()
        } else {
            pinPosition = PinPosition.fromJson(position!!.asString())
        }
        return pinPosition
    }

    /**
     * Only RTL is kept; every other engine direction becomes LTR.
     */
    fun convert(direction: PageProgressionDirection): ReaderPageProgressionDirection {
        return when (direction) {
            PageProgressionDirection.RTL -> ReaderPageProgressionDirection.RTL
            else -> ReaderPageProgressionDirection.LTR
        }
    }

    /**
     * Any type other than the two conversion directions maps to CCT_NONE.
     */
    fun convert(convertType: ReaderChineseConvertType): ReaderTextStyle.ChineseConvertType {
        return when (convertType) {
            ReaderChineseConvertType.SIMPLIFIED_TO_TRADITIONAL -> {
                ReaderTextStyle.ChineseConvertType.SIMPLIFIED_TO_TRADITIONAL
            }

            ReaderChineseConvertType.TRADITIONAL_TO_SIMPLIFIED -> {
                ReaderTextStyle.ChineseConvertType.TRADITIONAL_TO_SIMPLIFIED
            }

            else -> {
                ReaderTextStyle.ChineseConvertType.CCT_NONE
            }
        }
    }

    /**
     * Integer form: only 1 means RTL, so 0, 2 or -1 all give LTR.
     */
    fun convert(direction: Int): ReaderPageProgressionDirection {
        return if (direction == 1) {
            ReaderPageProgressionDirection.RTL
        } else {
            ReaderPageProgressionDirection.LTR
        }
    }

    fun convert(engineFontSpec: FontSpec): com.vallezo.android.sdk.reader.api.ReaderTextStyle.FontSpec {
        return com.vallezo.android.sdk.reader.api.ReaderTextStyle.FontSpec(engineFontSpec.family, engineFontSpec.fontWeight, engineFontSpec.fontStyle)
    }

    fun convert(fontSpec: com.vallezo.android.sdk.reader.api.ReaderTextStyle.FontSpec): FontSpec {
        return FontSpec(fontSpec.family, fontSpec.fontWeight, fontSpec.fontStyle)
    }


    /**
     * Null in, null out; otherwise copies the five font fields, without reading the engine entry's
     * origin.
     */
    fun convert(engineFontEntry: FontEntry?): com.vallezo.android.sdk.reader.api.ReaderTextStyle.FontEntry? {
        return when {
            engineFontEntry == null -> null
            else -> com.vallezo.android.sdk.reader.api.ReaderTextStyle.FontEntry().apply {
                fontPath = engineFontEntry.fontPath
                fontFamily = engineFontEntry.fontFamily
                fontStyle = engineFontEntry.fontStyle
                fontWeight = engineFontEntry.fontWeight
                fontIndex = engineFontEntry.fontIndex
            }
        }
    }

    /**
     * The reverse copy always stamps origin USER on the engine entry, whatever the source entry
     * was.
     */
    fun convert(fontEntry: com.vallezo.android.sdk.reader.api.ReaderTextStyle.FontEntry): FontEntry {
        val entry = FontEntry()
        entry.fontPath = fontEntry.fontPath
        entry.fontFamily = fontEntry.fontFamily
        entry.fontStyle = fontEntry.fontStyle
        entry.fontWeight = fontEntry.fontWeight
        entry.fontIndex = fontEntry.fontIndex
        entry.origin = FontSpec.Origin.USER
        return entry
    }

    /**
     * Builds a new list of four inclusive ranges on each call and tests ch against each. Surrogate
     * halves (U+D800..U+DFFF) match none, so characters beyond U+FFFF always return false.
     */
    fun isChinese(ch: Char): Boolean {
        val wordRange = mutableListOf(
                '\u3000'..'\uD7FF',
                '\uF900'..'\uFAFF',
                '\uFE30'..'\uFE4E',
                '\uFF01'..'\uFF1F',
        )
        return (wordRange.any { range ->
            ch in range
        })
    }

    /**
     * Only ideographs count here; kana never match through this Char overload, unlike isCJK(Int).
     */
    fun isCJK(ch: Char): Boolean {
        return Character.isIdeographic(ch.code)
    }

    /**
     * Ideographs, plus U+3040..U+30FF and halfwidth katakana U+FF65..U+FF9F. The non-short-circuit
     * or evaluates every test; 0x30A2 passes the katakana test, while 0xFF61 fails all the kana
     * ranges.
     */
    fun isCJK(codePoint: Int): Boolean {
        return Character.isIdeographic(codePoint) or (hiraganaStart <= codePoint && codePoint < katakanaStart) or
                    (katakanaStart <= codePoint && codePoint < (katakanaEnd+1)) or
                     (halfwidthKatakanaStart <= codePoint && codePoint < (halfwidthKatakanaEnd+1))
    }

    /**
     * Unknown engine modes fall back to HORIZONTAL.
     */
    fun convert(mode: WritingMode): ReaderWritingMode {
        return when (mode) {
            WritingMode.HORIZONTAL -> ReaderWritingMode.HORIZONTAL
            WritingMode.VERTICAL_LR -> ReaderWritingMode.VERTICAL_LR
            WritingMode.VERTICAL_RL -> ReaderWritingMode.VERTICAL_RL
            else -> ReaderWritingMode.HORIZONTAL
        }
    }

    /**
     * Writes the API style into engineStyle in place. A missing font size becomes 20, and width
     * and height are used only by the page-margin step. Indent, spacing and margins go to
     * CBoxTextStyleUtils, and font mapping to CBoxFontMappingUtils.
     */
    fun updateReaderTextStyle(width: Int, height: Int, style: com.vallezo.android.sdk.reader.api.ReaderTextStyle, engineStyle: ReaderTextStyle) {
        engineStyle.isAntiAlias = style.isAntiAlias
        engineStyle.isEnableHyphen = style.isEnableHyphen
        engineStyle.isChangeWritingMode = style.isChangeWritingMode
        engineStyle.isIncludeFontPadding = style.isIncludeFontPadding
        engineStyle.textColor = style.textColor
        engineStyle.textColorType = style.textColorType
        engineStyle.textLinkColor = style.textLinkColor
        engineStyle.textLinkColorType = style.textLinkColorType
        engineStyle.backgroundColor = style.backgroundColor
        engineStyle.backgroundColorType = style.backgroundColorType
        engineStyle.foregroundColor = style.foregroundColor
        engineStyle.foregroundColorType = style.foregroundColorType
        engineStyle.fontSize = style.fontSize?.value ?: 20f
        engineStyle.fontEmboldenLevel = style.fontEmboldenLevel.toFloat()
        CBoxTextStyleUtils.convertIndent(style, engineStyle)
        CBoxTextStyleUtils.convertLetterSpacing(style, engineStyle)
        CBoxTextStyleUtils.convertWordSpacing(style, engineStyle)
        CBoxTextStyleUtils.convertLineSpacing(style, engineStyle)
        CBoxTextStyleUtils.convertParagraphSpacing(style, engineStyle)
        convertAlignment(style, engineStyle)
        convertPagingMode(style, engineStyle)
        convertTextSpacingTrim(style, engineStyle)
        convertLigaturesState(style, engineStyle)

        CBoxTextStyleUtils.convertPageMargin(width, height, style, engineStyle)
        convertFontMapping(engineStyle, style)
        disableSingleImageFullScreen(engineStyle)
    }

    /**
     * The when has no else branch, so it covers exactly these two API states; NONE maps to the
     * engine's DISABLE.
     */
    private fun convertLigaturesState(style: com.vallezo.android.sdk.reader.api.ReaderTextStyle, engineStyle: ReaderTextStyle) {
        engineStyle.ligaturesState = when (style.fontVariantLigaturesState) {
            com.vallezo.android.sdk.reader.api.ReaderTextStyle.FontVariantLigaturesState.NORMAL -> ReaderTextStyle.LigaturesState.NORMAL
            com.vallezo.android.sdk.reader.api.ReaderTextStyle.FontVariantLigaturesState.NONE -> ReaderTextStyle.LigaturesState.DISABLE
        }
    }

    private fun convertFontMapping(
        engineStyle: ReaderTextStyle,
        style: com.vallezo.android.sdk.reader.api.ReaderTextStyle
    ) {
        CBoxFontMappingUtils.convertFontMapping(engineStyle, style)
    }

    /**
     * Turns off the image default scale and scales images by font size over baseFontSize: 18 gives
     * 1.5, and a missing size gives 0.
     */
    fun updateImgStyle(style: com.vallezo.android.sdk.reader.api.ReaderTextStyle, engineStyle: ReaderTextStyle) {
        engineStyle.imageStyle.isCloseDefScale = true
        engineStyle.imageStyle.scaling = (style.fontSize?.value ?: 0f) / baseFontSize
    }

    /**
     * Values outside the four listed alignments leave engineStyle.alignment as it was.
     */
    fun convertAlignment(style: com.vallezo.android.sdk.reader.api.ReaderTextStyle, engineStyle: ReaderTextStyle) {
        when (style.alignment) {
            com.vallezo.android.sdk.reader.api.ReaderTextStyle.Alignment.ALIGNMENT_NONE -> engineStyle.alignment = ReaderTextStyle.Alignment.ALIGNMENT_NONE
            com.vallezo.android.sdk.reader.api.ReaderTextStyle.Alignment.ALIGNMENT_LEFT -> engineStyle.alignment = ReaderTextStyle.Alignment.ALIGNMENT_LEFT
            com.vallezo.android.sdk.reader.api.ReaderTextStyle.Alignment.ALIGNMENT_RIGHT -> engineStyle.alignment = ReaderTextStyle.Alignment.ALIGNMENT_RIGHT
            com.vallezo.android.sdk.reader.api.ReaderTextStyle.Alignment.ALIGNMENT_JUSTIFY -> engineStyle.alignment = ReaderTextStyle.Alignment.ALIGNMENT_JUSTIFY
            else -> {}
        }
    }

    /**
     * Maps by ordinal, so the API and engine TextSpacingTrim enums must list values in matching
     * order; a null setting falls back to ordinal 0 through getOrElse.
     */
    fun convertTextSpacingTrim(style: com.vallezo.android.sdk.reader.api.ReaderTextStyle, engineStyle: ReaderTextStyle) {
        engineStyle.textSpacingTrim = ReaderTextStyle.TextSpacingTrim.valueOf(style.textSpacingTrim?.ordinal.getOrElse(0))
    }

    /**
     * absLineSpacing must be set, as !! throws otherwise. Subtracts 50 and scales to a fraction:
     * 150 percent gives 1.0, 100 gives 0.5, and values below 50 give negatives.
     */
    fun convertToLineHeight(style: com.vallezo.android.sdk.reader.api.ReaderTextStyle): Float {
        return (style.absLineSpacing!!.percent - 50) / 100f
    }

    /**
     * 22 plus 22 times the spacing, truncated toward zero: 0.5 gives 33, 1.0 gives 44, and 0.3
     * gives 28 (from 28.6).
     */
    fun convertToParagraphPercent(paragraphSpacing: Float): Int {
        return (22 + 22 * paragraphSpacing).toInt()
    }

    /**
     * Clamps the percentage to 0..70, then returns half that fraction of length: 20 percent of
     * 1000 gives 100, and 90 percent is clamped to 70, giving 350.
     */
    fun convertToMargin(length: Int, marginPercentage: com.vallezo.android.sdk.reader.api.ReaderTextStyle.Percentage): Float {
        val percent = MathUtils.clamp(marginPercentage.percent.toFloat(), 0f, 70f) / 100f
        return (percent / 2.0f * length)
    }

    /**
     * Inverse of convertToMargin for unclamped values, rounded to nearest: margin 100 on length
     * 1000 gives 20. A length of 0 makes the float division infinite or NaN, and roundToInt throws
     * on NaN.
     */
    fun convertToMarginPercent(length: Int, margin: Float): Int {
        return (margin * 2 * 100 / length).roundToInt()
    }

}
