/*
 * Loads the displayable theme style list for the current layout and repairs or seeds the database
 * along the way. create records the layout type on the reader scheduler, then runs loadStyles on
 * the DB scheduler. An empty result, whether from an empty database or from a version mismatch
 * that wiped the styles, is replaced through mapIf by freshly saved initial styles. Surviving
 * styles have missing custom fonts reset and saved before the list is emitted.
 */
package com.vallezo.galaxy.booxreader.read.action.style

import com.vallezo.android.sdk.base.extension.mapIf
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.android.sdk.reader.db.provider.DocThemeStyleDataProvider
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.getDocLayoutType
import com.vallezo.android.sdk.universal.editor.extension.getReaderDBBundle
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.galaxy.booxreader.read.utils.DocThemeStyleDataFactory
import io.reactivex.rxjava3.core.Observable

class LoadThemeStyleListAction(private val editorBundle: EditorBundle) : RxBaseAction<List<DocThemeStyleData>>() {
    /**
     * Overwritten in create before loadStyles or initDefaultStyles reads it.
     */
    private var docLayoutType: DocLayoutType = DocLayoutType.TEXT_REFLOW

    override fun create(): Observable<List<DocThemeStyleData>> {
        // 数据库中没有可用主题时，写入当前布局的初始主题
        return Observable.just(this)
            .observeOn(editorBundle.readerScheduler())
            .doOnNext { docLayoutType = editorBundle.workBundle.getDocLayoutType() }
            .observeOn(editorBundle.getReaderDBBundle().observeOn)
            .map { loadStyles() }
            .mapIf({ it.isEmpty() }, { initDefaultStyles() })
    }

    private fun loadStyles(): List<DocThemeStyleData> {
        val provider = styleProvider()
        val styles = provider.loadAllDisplayDocThemeStyleData(docLayoutType)
        // The version check covers the whole list, so one failure deletes every loaded style, not
        // just the outdated ones.
        if (!DocThemeStyleDataFactory.checkThemeVersion(styles)) {
            // 主题版本不匹配时删除已有主题，返回空列表以便重新初始化
            provider.deleteModelList(styles)
            // Returning empty makes mapIf call initDefaultStyles, so callers receive new defaults
            // rather than an empty list.
            return emptyList()
        }
        resetMissingFontStyles(provider, styles)
        return styles
    }

    // 字体文件不存在的主题重置为默认字体并保存
    private fun resetMissingFontStyles(provider: DocThemeStyleDataProvider, styles: List<DocThemeStyleData>) {
        // The filter predicate also resets each matching style, so styleList holds exactly the
        // styles that were changed. Only docThemeFontInfoCN fonts are checked.
        val styleList = styles.filter { style ->
            val fontList = style.docThemeFontInfoCN.fontList
            fontList
                .any { font -> !isBuiltInFont(font) && !FileUtils.fileExist(font) }
                .also { found ->
                    if (found) {
                        Debug.e(
                            javaClass,
                            "style[${style.docThemeStyleType}] fount not exist font, " +
                                    "reset default, font list: $fontList"
                        )
                        DocThemeStyleDataFactory.resetDefaultThemeFont(style)
                    }
                }
        }
        // saveModeList is called even when no style needed a reset, with an empty list.
        provider.saveModeList(styleList)
    }

    private fun styleProvider(): DocThemeStyleDataProvider {
        return editorBundle.getReaderDBBundle().docThemeStyleProvider
    }

    private fun initDefaultStyles(): List<DocThemeStyleData> {
        val provider = styleProvider()
        val themeStyleData = DocThemeStyleDataFactory.getInitDocThemeStyleByLayout(docLayoutType)
        Debug.d(javaClass, "docLayoutType=$docLayoutType, init doc theme size: ${themeStyleData.size}")
        // The defaults are saved before being returned, so the next load reads them from the
        // database instead of creating them again.
        provider.saveModeList(themeStyleData)
        return themeStyleData
    }

    private fun isBuiltInFont(fontPath: String): Boolean {
        // The marker can appear anywhere in the path, not just as a directory prefix.
        return fontPath.contains("built-in-fonts")
    }
}
