/*
 * Builds the reader's system font list, preferring the list the system font provider already holds
 * and scanning the engine's local fonts only when that list is empty. A scan keeps entries under
 * SYSTEM_FONT_DIR and sorts each pair so its preferred entry comes first. It then keeps one pair
 * per font path and drops fonts that fail to load or lack both probe glyphs. The result is saved
 * to the provider before it is wrapped as ReaderFontInfo items. create runs all of this on the IO
 * sequence scheduler.
 */
package com.vallezo.galaxy.booxreader.read.action.font

import android.graphics.Typeface
import android.text.TextPaint

import com.vallezo.android.sdk.base.data.font.FontType
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.reader.db.model.DocThemeFontType
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.model.LocalFontModel
import com.vallezo.android.sdk.replicator.note.db.model.LocalFontModelExt
import com.vallezo.android.sdk.replicator.note.db.model.SystemFontProvider
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler
import com.vallezo.engine.sdk.FontEntry
import com.vallezo.engine.sdk.FontManager
import com.vallezo.galaxy.booxreader.read.data.ReaderFontInfo
import com.vallezo.galaxy.booxreader.read.data.ReaderFontModel

import io.reactivex.rxjava3.core.Observable

import onyx.org.apache.commons.io.FilenameUtils

class LoadSystemFontListAction(editorBundle: EditorBundle) : RxBaseAppAction<ReaderFontModel>(editorBundle) {

    companion object {
        const val SYSTEM_FONT_DIR = "/system/fonts/"
        const val FONT_STYLE_NORMAL = "normal"
        const val FONT_WEIGHT_REGULAR = "400"
        // Probe glyphs used to check that a font can render Latin or CJK text.
        const val GLYPH_PROBE_LATIN = "A"
        const val GLYPH_PROBE_CJK = "\u4E00"
    }

    /**
     * Emits the action itself, then moves the load, scan and file hashing onto the IO sequence
     * scheduler.
     */
    override fun create(): Observable<ReaderFontModel> {
        return Observable.just(this)
            .observeOn(editorBundle.ioSequenceScheduler())
            .map { loadSystemFontModel() }
    }

    fun loadSystemFontModel(): ReaderFontModel {
        val fontProvider = KSyncBundle.getAppSystemFontProvider()
        val list = fontProvider.loadList()
        // A non-empty saved list is used as is, so a scan and save happen only when the provider
        // returns nothing.
        return if (list.isNotEmpty()) {
            toReaderFontModel(list)
        } else {
            toReaderFontModel(scanAndSaveFontList(fontProvider))
        }
    }

    fun scanAndSaveFontList(fontProvider: SystemFontProvider): MutableList<LocalFontModel> {
        val pairs = collectSystemFontPairs()
        val models = pairs.map { toLocalFontModel(it) }.toMutableList()
        fontProvider.saveList(models)
        return models
    }

    /**
     * Pairs are removed from a mutable copy of the engine's list, but each kept pair object has
     * its fonts replaced in place.
     */
    fun collectSystemFontPairs(): Collection<FontManager.FontPair> {
        val bestPairByPath = linkedMapOf<String, FontManager.FontPair>()
        val comparator = fontEntryComparator()
        FontManager.getLocalFonts()
            .toMutableList()
            .iterator()
            .apply {
                while (hasNext()) {
                    val pair = next()
                    val fonts = pair.fonts
                        .filter { it.fontPath.startsWith(SYSTEM_FONT_DIR) }
                        .toMutableList()
                    if (fonts.isEmpty()) {
                        remove()
                        continue
                    }
                    // After sorting, first() is the preferred entry, and putBestFontPair,
                    // filterRenderableFonts and toLocalFontModel all rely on that.
                    fonts.sortWith(comparator)
                    pair.fonts = fonts
                    putBestFontPair(bestPairByPath, pair)
                }
            }
        return filterRenderableFonts(bestPairByPath.values)
    }

    /**
     * Weight is compared before style. For example, (700, normal, index 0) ranks (1,0,0) and (400,
     * italic, index 1) ranks (0,1,1), so the 400 italic entry sorts first.
     */
    fun fontEntryComparator(): Comparator<FontEntry> {
        return compareBy<FontEntry>(
            { weightRank(it.fontWeight) },
            { styleRank(it.fontStyle) },
            { it.fontIndex }
        )
    }

    /**
     * When two pairs share a first-entry path, the one with the smaller fontIndex wins, and on a
     * tie the earlier pair stays. The linked map keeps the order in which paths were first seen.
     */
    fun putBestFontPair(bestPairByPath: MutableMap<String, FontManager.FontPair>, pair: FontManager.FontPair) {
        val bestEntry = pair.fonts.first()
        val mapKey = bestEntry.fontPath
        val currentBestEntry = bestPairByPath[mapKey]?.fonts?.first()
        if (currentBestEntry == null || bestEntry.fontIndex < currentBestEntry.fontIndex) {
            bestPairByPath[mapKey] = pair
        }
    }

    fun filterRenderableFonts(pairs: Collection<FontManager.FontPair>): List<FontManager.FontPair> {
        // One paint is reused for every pair, and hasProbeGlyphs overwrites its typeface each
        // time.
        val paint = TextPaint()
        return pairs.filter { pair ->
            val bestEntry = pair.fonts.first()
            val typeface = loadTypeface(bestEntry.fontPath)
            typeface != null && hasProbeGlyphs(paint, typeface)
        }
    }

    fun hasProbeGlyphs(paint: TextPaint, typeface: Typeface): Boolean {
        paint.typeface = typeface
        // A font passes if it has a glyph for either probe, so fonts with only Latin or only CJK
        // coverage both stay.
        return paint.hasGlyph(GLYPH_PROBE_LATIN) || paint.hasGlyph(GLYPH_PROBE_CJK)
    }

    fun loadTypeface(path: String): Typeface? {
        return try {
            // A result equal to Typeface.DEFAULT counts as a failed load and gives null, as does
            // any throwable, which is logged.
            Typeface.createFromFile(path).takeIf { it != Typeface.DEFAULT }
        } catch (t: Throwable) {
            Debug.e(t)
            null
        }
    }

    /**
     * Weights other than null, empty or 400 all rank 1, so they keep their relative order only
     * through style and index.
     */
    fun weightRank(weight: String?): Int {
        return if (weight.isNullOrEmpty() || weight.equals(FONT_WEIGHT_REGULAR, true)) 0 else 1
    }

    fun styleRank(style: String?): Int {
        return if (style.isNullOrEmpty() || style.equals(FONT_STYLE_NORMAL, true)) 0 else 1
    }

    fun toLocalFontModel(fontPair: FontManager.FontPair): LocalFontModel {
        val mainEntry = fontPair.fonts.first()
        val localFontModel = LocalFontModel()
        // Falls back to the pair's family name when the entry's family is null or empty.
        localFontModel.familyName = mainEntry.fontFamily.orEmpty().ifEmpty { fontPair.familyName.orEmpty() }
        localFontModel.fontPath = mainEntry.fontPath
        localFontModel.name = FilenameUtils.getBaseName(mainEntry.fontPath).orEmpty()
        localFontModel.format = FilenameUtils.getExtension(mainEntry.fontPath)
        // Reads and hashes the whole file for every kept font, and a null hash is stored as an
        // empty string.
        localFontModel.md5 = FileUtils.computeFullMD5Safely(mainEntry.fontPath).orEmpty()
        // Every entry path is appended in sorted order, so the main path is also the first element
        // of fontPathList.
        fontPair.fonts.forEach { entry ->
            localFontModel.fontPathList += entry.fontPath
        }
        localFontModel.fontType = FontType.SYSTEM
        return localFontModel
    }

    /**
     * Keeps the input order and tags every item as a SYSTEM font.
     */
    fun toReaderFontModel(list: List<LocalFontModel>): ReaderFontModel {
        val fontInfoList: MutableList<ReaderFontInfo> = mutableListOf()
        list.forEach { localFontModel ->
            fontInfoList.add(ReaderFontInfo(DocThemeFontType.SYSTEM, fontInfo = with(LocalFontModelExt) { localFontModel.toFontInfo() }))
        }
        return ReaderFontModel(fontList = fontInfoList)
    }

}
