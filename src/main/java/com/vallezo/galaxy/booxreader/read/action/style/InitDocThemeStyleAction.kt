/*
 * Resolves which theme style type a document opens with, as a single-value Rx action. The layout
 * type is read on the reader scheduler, and resolution then runs on the DB bundle's observeOn
 * scheduler, where the metadata and style providers are called. A theme type already stored in
 * metadata is returned directly. Otherwise the last-used type for that layout is checked against
 * stored style data, written into metadata and returned.
 */
package com.vallezo.galaxy.booxreader.read.action.style

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleType
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleUtils
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.extension.containsDocThemeType
import com.vallezo.android.sdk.reader.extension.getDocThemeStyleType
import com.vallezo.android.sdk.reader.extension.saveThemeInfo
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.getDocLayoutType
import com.vallezo.android.sdk.universal.editor.extension.getReaderDBBundle
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import io.reactivex.rxjava3.core.Observable

// 确定当前文档使用的主题样式类型：metadata 中已有主题时直接使用，
// 否则沿用上次文档使用的主题并写回 metadata。
class InitDocThemeStyleAction(
    private val editorBundle: EditorBundle,
    private val metadata: Metadata
) : RxBaseAction<DocThemeStyleType>() {

    /**
     * The layout type has to be known before resolution, because both the layout default and the
     * last-used theme are keyed by it.
     */
    override fun create(): Observable<DocThemeStyleType> {
        return Observable.just(this)
            .observeOn(editorBundle.readerScheduler())
            .map { it.editorBundle.workBundle.getDocLayoutType() }
            .observeOn(editorBundle.getReaderDBBundle().observeOn)
            .map { docLayoutType -> resolveThemeType(docLayoutType) }
    }

    private fun resolveThemeType(docLayoutType: DocLayoutType): DocThemeStyleType {
        if (metadata.containsDocThemeType()) {
            // containsDocThemeType can be true while getDocThemeStyleType still yields null, so
            // the layout default covers that case too.
            return metadata.getDocThemeStyleType() ?: defaultThemeStyle(docLayoutType)
        }
        return resolveStoredThemeType(docLayoutType)
    }

    private fun resolveStoredThemeType(docLayoutType: DocLayoutType): DocThemeStyleType {
        // 沿用上次文档使用的主题；数据库中找不到对应样式数据时回退到布局默认主题。
        val metadataProvider = editorBundle.getReaderDBBundle().metadataProvider
        val themeType = lastDocumentThemeType(docLayoutType)
        val themeStyle = editorBundle.getReaderDBBundle().docThemeStyleProvider.findDocThemeStyleDataByType(themeType.name)
        // When no style row matches, the default is returned and metadata is left unchanged, so
        // the next open takes this same path again.
        if (themeStyle == null) {
            return defaultThemeStyle(docLayoutType)
        }
        // readingStatus is set to 1 along with the theme info, before any save.
        metadata.readingStatus = 1
        metadata.saveThemeInfo(themeStyle)
        // For one-time files the theme lives only on the in-memory metadata and is not persisted.
        if (!metadata.isOneTimeFile) {
            metadataProvider.saveMode(metadata)
        }
        // The last-used type is returned as is, not a type read back from themeStyle.
        return themeType
    }

    private fun defaultThemeStyle(docLayoutType: DocLayoutType): DocThemeStyleType {
        return DocThemeStyleUtils.defaultDocThemeStyleType(docLayoutType)
    }

    private fun lastDocumentThemeType(docLayoutType: DocLayoutType): DocThemeStyleType {
        return ReaderConfigManager.getLastDocumentThemeType(docLayoutType)
    }
}
