/*
 * Copies user-chosen font files into app storage as new FontModel entries, skipping any file whose
 * MD5 matches a font already stored. create runs importFonts on the editor's IO sequence scheduler
 * and emits the action itself. Each accepted file gets a fresh unique id, a name taken from its
 * base file name, its extension as the format, and its MD5. It is then copied to the model's save
 * path and registered with FontManager as a typeface.
 */
package com.vallezo.android.sdk.universal.editor.action.fonts

import android.graphics.Typeface

import com.onegravity.rteditor.fonts.FontManager
import com.vallezo.android.sdk.base.extension.replaceAllBlank
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.model.FontModel
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler

import io.reactivex.rxjava3.core.Observable

import java.io.File
import java.io.IOException

import onyx.org.apache.commons.io.FilenameUtils
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt.getSavePath

class ImportFontsAction(var editorBundle: EditorBundle, val list: List<String>) : RxBaseAction<ImportFontsAction>() {
    override fun create(): Observable<ImportFontsAction> {
        return Observable.just(this)
                .observeOn(editorBundle.ioSequenceScheduler())
                .map { importFonts() }
    }

    @Throws(IOException::class)
    fun importFonts(): ImportFontsAction {
        val appFontProvider = KSyncBundle.getAppFontProvider()
        val oldModelList = appFontProvider.loadList()
        // Only the MD5s of stored fonts are kept, for the duplicate test below.
        val oldModelMD5List = mutableListOf<String>()
        oldModelList.forEach {
            oldModelMD5List.add(it.md5)
        }
        val newModelList = mutableListOf<FontModel>()
        list.forEach {
            var fontMD5 = FileUtils.computeFullMD5Safely(it)
            var fontName = FilenameUtils.getBaseName(it).replaceAllBlank() ?: ""
            // A null MD5 is stored as an empty string.
            if (fontMD5 == null) {
                fontMD5 = ""
            }
            if (oldModelMD5List.contains(fontMD5)) {
                return@forEach
            }
            val fontModel = FontModel()
            fontModel.ensureUniqueIdExist()
            fontModel.name = fontName
            fontModel.format = FilenameUtils.getExtension(it)
            fontModel.md5 = fontMD5
            // The copy must come before createFromFile, which reads the font from the save path,
            // not from the source path.
            onyx.org.apache.commons.io.FileUtils.copyFile(File(it), File(fontModel.getSavePath()))
            newModelList.add(fontModel)
            FontManager.addFontFace(fontModel.getSavePath(), Typeface.createFromFile(fontModel.getSavePath()))
        }
        // Only the newly built models are passed to saveList; if every file matched a stored MD5,
        // the list is empty.
        appFontProvider.saveList(newModelList)
        return this
    }
}
