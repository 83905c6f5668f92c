/*
 * Resolves requested rich text fonts to installed font files on the IO scheduler. Each font found
 * in fontDirs is indexed under both its name and its file base name, so a requested family matches
 * either. Families not in the index, or whose match has a blank file path, are dropped, and the
 * order of textFontList is kept.
 */
package com.vallezo.android.sdk.textbox.action

import com.vallezo.android.sdk.base.data.font.FontInfo
import com.vallezo.android.sdk.base.data.font.FontType
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.FontUtils
import com.vallezo.android.sdk.data.common.path.AppPaths
import com.vallezo.android.sdk.textbox.richtext.RichTextFont
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.apache.commons.collections4.MapUtils
import org.apache.commons.lang3.StringUtils

class LoadRichTextFontAction(private val textFontList: List<RichTextFont>): RxBaseAction<List<FontInfo>>() {
    /**
     * Starts with only the app font directory; replace it before the action runs to scan others.
     */
    var fontDirs: List<String> = mutableListOf(AppPaths.appFontDir().toAbsolutePath().toString())

    override fun create(): Observable<List<FontInfo>> {
        return Observable.just(this)
                .observeOn(Schedulers.io())
                .map {
                    it.loadAvailableFonts()
                }
    }

    private fun buildFontMap(): Map<String, FontInfo> {
        val fontInfoList = FontUtils.buildFontItemAdapter(fontDirs.toList(), null, null, FontType.ALL)
        val result = HashMap<String, FontInfo>()
        // Names go in first and base names second, so when one font's name equals another font's
        // base name, the base-name entry wins.
        MapUtils.populateMap(result, fontInfoList) { info -> extractName(info) }
        MapUtils.populateMap(result, fontInfoList) { info -> extractFileBaseName(info) }
        return result
    }

    private fun loadAvailableFonts(): List<FontInfo> {
        val fontMap = buildFontMap()
        // Duplicate families in textFontList give duplicate entries in the result.
        return textFontList
                .filter { fontMap.containsKey(it.fontFamily) }
                .map { fontMap[it.fontFamily]!! }
                .filter { StringUtils.isNotBlank(it.filePath) }
                .toList()
    }

    companion object {
        private fun extractName(info: FontInfo): String {
            return info.name
        }

        private fun extractFileBaseName(info: FontInfo): String {
            return info.fileBaseName
        }
    }
}
