/*
 * Loads a JSON map from bundled font names to font file paths, then renders TextView text with one
 * font for CJK ideographs and another for all other characters. initBuiltInFont fills
 * BUILT_IN_FONT_MAP. The binding adapters and applyMultiLanguageFontToSpannable look up a path for
 * each style through getFontPathByLanguageAndStyle and getFontPathByStyle. They load fonts through
 * two lock-guarded LRU caches and put a CustomTypefaceSpan on each character. initBuiltInFont must
 * run before any text is set; until it does, no path resolves and text is shown without the
 * built-in fonts.
 */
package com.vallezo.galaxy.booxreader.common.data

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableInt
import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import java.io.File
import java.util.TreeMap
import kotlin.jvm.JvmStatic

object BuiltInFonts {

    const val BUILT_IN_FONT_SIZE = 8

    const val FONT_LXGW_WEN_KAI = "LXGWWenKai"

    const val FONT_LIBRE_BASKERVILLE = "Libre Baskerville"

    const val  FONT_LORA = "Lora"

    const val FONT_CRIMSON_PRO = "Crimson Pro"

    const val FONT_LEXEND = "Lexend"

    /**
     * Maps a font name to the absolute paths of its files that exist on disk, sorted by name. Only
     * initBuiltInFont writes to it, and it never stores an empty list.
     */
    val BUILT_IN_FONT_MAP = TreeMap<String, List<String>>()

    /**
     * Non-CJK characters get this font in both apply methods; CJK ideographs get
     * DEFAULT_CHINESE_FONT.
     */
    private const val DEFAULT_ENGLISH_FONT = FONT_LIBRE_BASKERVILLE

    private const val DEFAULT_CHINESE_FONT = FONT_LXGW_WEN_KAI

    const val BUILT_IN_FONT_CONFIG_FILE = "fontConfig.json"

    const val BUILT_IN_FONT_VERSION_FILE = "fonts-version.txt"

    const val BUILT_IN_FONT_VERSION = "3"

    const val BUILT_IN_FONT_DIR = "built-in-fonts"

    // 缓存字体对象以提高性能 - 通过cacheLock加锁确保线程安全
    // 使用LRU缓存防止内存泄漏，设置最大缓存大小为50
    private val typefaceCache = object : LinkedHashMap<String, Typeface>(32, 0.75f, true) {
        // The map is built with accessOrder = true, so reads also move entries to the tail.
        // Returning true once size reaches 51 drops the least recently used typeface.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Typeface>?): Boolean {
            return size > 50 // 限制缓存大小
        }
    }
    /**
     * Guards typefaceCache. In an access-ordered map even a lookup changes the map, so reads need
     * this lock as well.
     */
    private val cacheLock = Any()

    /**
     * Reads each font file only once per path. If createFromFile throws, computeIfAbsent stores
     * nothing, so the next call tries again, and the exception reaches the caller's catch.
     */
    private fun getCachedTypeface(fontPath: String): Typeface {
        return synchronized(cacheLock) {
            typefaceCache.computeIfAbsent(fontPath) {
                Typeface.createFromFile(fontPath)
            }
        }
    }
    
    // 清理缓存的方法 - 确保线程安全
    fun clearFontCache() {
        // The two locks are taken one after the other, never together. getCachedStyledTypeface
        // nests them styledCacheLock first, then cacheLock, so that order is the only nesting in
        // this object.
        synchronized(cacheLock) {
            typefaceCache.clear()
        }
        synchronized(styledCacheLock) {
            styledTypefaceCache.clear()
        }
    }
    
    // 样式字体缓存，以字体路径和样式为键
    private val styledTypefaceCache = object : LinkedHashMap<Pair<String, Int>, Typeface>(64, 0.75f, true) {
        // Entries are keyed by (path, style), so one file can be cached as NORMAL and as BOLD
        // separately. At most 100 entries are kept, least recently used evicted first.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Pair<String, Int>, Typeface>?): Boolean {
            return size > 100 // 限制缓存大小
        }
    }
    private val styledCacheLock = Any()

    /**
     * While it holds styledCacheLock, it calls getCachedTypeface, which takes cacheLock. New code
     * that needs both locks should take them in this same order.
     */
    private fun getCachedStyledTypeface(fontPath: String, style: Int): Typeface {
        return synchronized(styledCacheLock) {
            styledTypefaceCache.computeIfAbsent(Pair(fontPath, style)) {
                Typeface.create(getCachedTypeface(fontPath), style)
            }
        }
    }

    @BindingAdapter("multiLanguageTextRes")
    @JvmStatic
    fun setMultiLanguageTextRes(textView: TextView, @StringRes textResId: Int) {
        // A resource id of 0 becomes null, and applyMultiLanguageFont then returns without
        // touching the TextView, so the previous text stays.
        val text = if (textResId != 0) {
            textView.context.getString(textResId)
        } else {
            null
        }
        applyMultiLanguageFont(textView, text)
    }

    @BindingAdapter("multiLanguageTextRes")
    @JvmStatic
    fun setMultiLanguageTextRes(textView: TextView, textResId: ObservableInt) {
        // Same as the Int overload, but the id is read from the ObservableInt at the moment the
        // binding runs.
        val text = if (textResId.get() != 0) {
            textView.context.getString(textResId.get())
        } else {
            null
        }
        applyMultiLanguageFont(textView, text)
    }

    @BindingAdapter("multiLanguageText")
    @JvmStatic
    fun setMultiLanguageText(textView: TextView, text: String?) {
        // A null text leaves the TextView's current text unchanged.
        applyMultiLanguageFont(textView, text)
    }

    /**
     * 为传入的SpannableString应用多语言字体，保持原有的所有样式span
     */
    fun applyMultiLanguageFontToSpannable(textView: TextView, spannableString: SpannableString) {
        val text = spannableString.toString()
        // The copy starts without spans; only the spans copied below carry over, at their original
        // start, end and flags.
        val resultSpannable = SpannableString(text)
        
        // 首先复制所有非TypefaceSpan类型的样式span
        spannableString.getSpans(0, spannableString.length, Any::class.java).forEach { span ->
            when (span) {
                is TypefaceSpan -> {
                    // 跳过字体span，稍后用我们的多语言字体span替换
                }
                else -> {
                    // 保留其他所有样式span
                    resultSpannable.setSpan(span, spannableString.getSpanStart(span), spannableString.getSpanEnd(span), spannableString.getSpanFlags(span))
                }
            }
        }
        
        // 为每个字符应用合适的字体，但要考虑现有的样式span
        for (i in text.indices) {
            val char = text[i]
            
            // 检查这个位置是否有样式span
            val styleSpans = resultSpannable.getSpans(i, i + 1, StyleSpan::class.java)
            // Only the first StyleSpan over the character counts. For example, under
            // StyleSpan(BOLD) style is 1 and a "Bold" file is chosen; with no span, NORMAL picks a
            // "Regular" file.
            val styleSpan = styleSpans.firstOrNull()
            val style = styleSpan?.style ?: Typeface.NORMAL
            
            // 根据语言和样式选择字体
            val (englishFont, chineseFont) = getFontPathByLanguageAndStyle(text, DEFAULT_ENGLISH_FONT, DEFAULT_CHINESE_FONT, style)
            
            // If a load fails, or no path was found, the character keeps the TextView's own
            // typeface with the chosen style.
            val targetFont = try {
                val fontPath = if (isChineseCharacter(char)) chineseFont else englishFont
                
                if (fontPath != null) {
                    getCachedStyledTypeface(fontPath, style)
                } else {
                    Typeface.create(textView.typeface, style)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Typeface.create(textView.typeface, style)
            }
            
            // One span per character. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at the span's
            // edges from taking on that font.
            resultSpannable.setSpan(CustomTypefaceSpan(targetFont), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        
        textView.text = resultSpannable
    }

    /**
     * Unlike the spannable variant, one style, read from the TextView's typeface, is used for the
     * whole string. Characters the chosen font has no glyph for are left without a span.
     */
    private fun applyMultiLanguageFont(textView: TextView, text: String?) {
        if (text == null) return
        // 获取当前TextView的typeface样式
        val currentTypeface = textView.typeface
        val currentStyle = currentTypeface?.style ?: Typeface.NORMAL
        // 使用getFontPathByLanguageAndStyle方法，传入默认字体名和样式
        val (englishFontPath, chineseFontPath) = getFontPathByLanguageAndStyle(
            text, 
            DEFAULT_ENGLISH_FONT, 
            DEFAULT_CHINESE_FONT, 
            currentStyle
        )
        
        // Both paths are null when neither default font is in BUILT_IN_FONT_MAP, for example
        // before initBuiltInFont has run.
        if (englishFontPath == null && chineseFontPath == null) {
            textView.text = text
            return
        }
        
        val spannableString = SpannableString(text)
        var englishTypeface: Typeface? = null
        var chineseTypeface: Typeface? = null
        
        // If either font fails to load, no spans are applied at all and the raw text is shown.
        try {
            // 如果字体路径为null，使用系统默认字体
            if (englishFontPath != null) {
                englishTypeface = getCachedStyledTypeface(englishFontPath, currentStyle)
            } else {
                // 使用TextView的原始字体
                englishTypeface = Typeface.create(textView.typeface, currentStyle)
            }
            if (chineseFontPath != null) {
                chineseTypeface = getCachedStyledTypeface(chineseFontPath, currentStyle)
            } else {
                // 使用TextView的原始字体
                chineseTypeface = Typeface.create(textView.typeface, currentStyle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            textView.text = text // 如果出错，显示原文本
            return
        }
        
        // 使用TextPaint来精确测量字形可用性
        val textPaint = android.text.TextPaint()
        
        for (i in text.indices) {
            val char = text[i]
            // 根据字符类型选择合适的字体
            val targetTypeface = if (isChineseCharacter(char)) chineseTypeface else englishTypeface
            
            // 检查字符是否在字体中存在
            textPaint.typeface = targetTypeface
            // A character missing from the target font gets no span, so it falls back to the
            // TextView's own font instead of showing a missing glyph.
            if (textPaint.hasGlyph(char.toString())) {
                spannableString.setSpan(
                    CustomTypefaceSpan(targetTypeface),
                    i,
                    i + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        
        textView.text = spannableString
    }
    
    /**
     * 根据字体名和样式获取英文和中文字体路径
     * @param text 文本内容
     * @param englishFont 英文字体名
     * @param chineseFont 中文字体名
     * @param style TextView的原有字体样式
     */
    private fun getFontPathByLanguageAndStyle(text: String, englishFont: String?, chineseFont: String?, style: Int): Pair<String?, String?> {
        // Null names fall back to the defaults, but the current callers already pass the defaults.
        val finalChineseFont = chineseFont ?: DEFAULT_CHINESE_FONT
        val finalEnglishFont = englishFont ?: DEFAULT_ENGLISH_FONT
        
        // 根据样式选择对应的字体变体
        val englishFontPath = getFontPathByStyle(finalEnglishFont, style)
        val chineseFontPath = getFontPathByStyle(finalChineseFont, style)
        
        return Pair(englishFontPath, chineseFontPath)
    }
    
    /**
     * 根据字体名和样式获取对应的字体文件路径
     * @param fontName 字体名称
     * @param style 字体样式 (Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC)
     * @return 对应样式的字体文件路径
     */
    private fun getFontPathByStyle(fontName: String, style: Int): String? {
        // Returns null when the name is not in the map. The match is a case-insensitive substring
        // of the full absolute path, so directory names count too, and the first match in list
        // order wins. For example, BOLD with [".../Lora-Regular.ttf", ".../Lora-Bold.ttf"] returns
        // the Bold path, and with no "Bold" file it falls back to the first path.
        val fontList = getBuiltFontList(fontName) ?: return null
        return when (style) {
            android.graphics.Typeface.BOLD -> {
                fontList.find { it.contains("Bold", ignoreCase = true) } 
                    ?: fontList.firstOrNull()
            }
            android.graphics.Typeface.ITALIC -> {
                fontList.find { it.contains("Italic", ignoreCase = true) } 
                    ?: fontList.find { it.contains("Oblique", ignoreCase = true) }
                    ?: fontList.firstOrNull()
            }
            android.graphics.Typeface.BOLD_ITALIC -> {
                fontList.find { it.contains("Bold", ignoreCase = true) && it.contains("Italic", ignoreCase = true) } 
                    ?: fontList.find { it.contains("Bold", ignoreCase = true) && it.contains("Oblique", ignoreCase = true) }
                    ?: fontList.firstOrNull()
            }
            else -> { // NORMAL 或其他样式
                fontList.find { it.contains("Regular", ignoreCase = true) } 
                    ?: fontList.find { it.contains("Normal", ignoreCase = true) }
                    ?: fontList.firstOrNull()
            }
        }
    }

    private fun isChineseCharacter(char: Char): Boolean {
        // Only ideograph blocks count. Characters from other blocks, such as CJK Symbols and
        // Punctuation (for example 。) or fullwidth forms, get the English font.
        val unicodeBlock = Character.UnicodeBlock.of(char)
        return unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
               unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
               unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
               unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
    }

    /**
     * 自定义TypefaceSpan，正确支持加粗和斜体样式
     */
    class CustomTypefaceSpan(private val typeface: Typeface?) : TypefaceSpan("") {
        
        override fun updateDrawState(textPaint: TextPaint) {
            applyCustomTypeFace(textPaint, typeface)
        }
        
        override fun updateMeasureState(textPaint: TextPaint) {
            applyCustomTypeFace(textPaint, typeface)
        }
        
        private fun applyCustomTypeFace(paint: TextPaint, tf: Typeface?) {
            tf?.let {
                // 获取当前字体的样式
                val oldStyle = paint.typeface?.style ?: Typeface.NORMAL
                // 仅当目标字体含有当前样式之外的样式位时才需要模拟
                val fakeStyle = if ((it.style and oldStyle) != it.style) oldStyle and it.style.inv() else 0
                
                // 模拟加粗效果
                if (fakeStyle and Typeface.BOLD != 0) {
                    // These flags are only ever set here, never reset.
                    paint.isFakeBoldText = true
                }
                // 模拟倾斜效果
                if (fakeStyle and Typeface.ITALIC != 0) {
                    paint.textSkewX = -0.25f
                }
                paint.typeface = it
            }
        }
    }

    /*********************************************Font Config********************************************/
    fun initBuiltInFont(fontDir: File) {
        val fontConfigFile = File(fontDir, BUILT_IN_FONT_CONFIG_FILE)
        val content = FileUtils.readContentOfFileSafely(fontConfigFile.absolutePath)
        // If parsing gives null, the method returns and BUILT_IN_FONT_MAP is left as it was.
        val fontMap = JSONUtils.parseObject(content, object : TypeReference<TreeMap<String, List<String>>>() {
        }) ?: return
        for ((key, value) in fontMap) {
            // Names in the JSON are resolved against fontDir, and files that are missing are
            // dropped. For example, with {"Lora":["Lora-Regular.ttf","Lora-Bold.ttf"]} and only
            // the Regular file present, Lora maps to that one path.
            val file = value.asSequence().map { File(fontDir, it) }.filter { it.isFile &&
                    it.exists() }.map { it.absolutePath }.toList()
            // A name with no existing file is skipped, so any entry already stored for it stays.
            // Other names overwrite their old entries.
            if (file.isEmpty()) continue
            BUILT_IN_FONT_MAP[key] = file
        }
    }

    fun getBuiltInFontDir(context: Context): File? {
        // getExternalFilesDir returns null when shared storage is not available.
        return context.getExternalFilesDir(BUILT_IN_FONT_DIR)
    }

    fun getCrimsonProFontList(): List<String>? {
        return getBuiltFontList(FONT_CRIMSON_PRO)
    }

    fun getBuiltFontList(fontName: String): List<String>? {
        // Returns null for unknown names and for every name before initBuiltInFont has run.
        return BUILT_IN_FONT_MAP[fontName]
    }

    fun getLexendFontList(): List<String>? {
        return getBuiltFontList(FONT_LEXEND)
    }

    fun getLibreBaskervilleFontList(): List<String>? {
        return getBuiltFontList(FONT_LIBRE_BASKERVILLE)
    }

    fun getLoraFontList(): List<String>? {
        return getBuiltFontList(FONT_LORA)
    }
}
