/*
 * Imports user-chosen font files into the local font store. create shows a loading dialog when
 * subscribed, runs importFonts on the sequential IO scheduler, then returns to the main UI
 * scheduler and dismisses the dialog however the chain ends. importFonts checks each file against
 * the fonts already stored, by MD5 or by path, parses the rest, and saves all new entries in a
 * single saveList call.
 */
package com.vallezo.galaxy.booxreader.read.action.font

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.FontUtils
import com.vallezo.android.sdk.filepicker.DocumentBean
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.model.LocalFontModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler
import com.vallezo.galaxy.booxreader.common.view.LoadingDialog
import io.reactivex.rxjava3.core.Observable
import onyx.org.apache.commons.io.FilenameUtils
import java.io.File

class ImportLocalFontsAction(editorBundle: EditorBundle,
                             val fontFiles: List<DocumentBean>)
    : RxBaseAppAction<ImportLocalFontsAction>(editorBundle) {

    /**
     * This is set only when an activity existed at subscription; otherwise it stays null and the
     * safe-call dismissal in create does nothing.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun create(): Observable<ImportLocalFontsAction> {
        return Observable.just(this)
                .doOnSubscribe {
                    showLoadingDialog()
                }
                .observeOn(editorBundle.ioSequenceScheduler())
                .doOnNext {
                    importFonts()
                }
                .observeOn(mainUIScheduler)
                .doFinally {
                    loadingDialog?.dismissWithDelay()
                }
    }

    private fun importFonts() {
        // save parsed font to database
        val provider = KSyncBundle.getAppLocalFontProvider()
        // Stored entries are read once before the loop, and the MD5 and path lists below are built
        // from this snapshot.
        val localFonts = provider.loadList()
        val md5List = localFonts.map {
            it.md5
        }
        val fontPathList = localFonts.map {
            it.fontPath
        }
        val appLocalFonts = mutableListOf<LocalFontModel>()
        for (file in fontFiles) {
            val absolutePath = file.fileAbsolutePath
            // A file without an absolute path is logged and skipped, so the rest of the batch
            // still imports.
            if (absolutePath.isEmpty()) {
                Debug.e(this::class.java, "resolve file path failed, file: " + file.name)
                continue
            }
            val md5 = FileUtils.computeFullMD5Safely(absolutePath) ?: ""
            if (md5List.contains(md5) || fontPathList.contains(absolutePath)) {
                // fonts already imported by md5 or path are skipped
                Debug.e(this::class.java, "exist font: " + absolutePath)
                continue
            }
            // A null parsed name means the file could not be read as a font, so it is skipped and
            // never saved.
            val fontInfo = FontUtils.loadFontInfo(File(absolutePath))
            if (fontInfo.name == null) {
                Debug.e(this::class.java, "parse font failed: " + absolutePath)
                continue
            }
            // For /sdcard/fonts/Foo-Bold.ttf, name becomes Foo-Bold, format becomes ttf and
            // fontPath holds the full path, while familyName is the name read from inside the
            // font.
            val model = LocalFontModel().apply {
                this.ensureUniqueIdExist()
                this.familyName = fontInfo.name.orEmpty()
                this.name = FilenameUtils.getBaseName(absolutePath).orEmpty()
                this.format = FilenameUtils.getExtension(absolutePath)
                this.fontPath = absolutePath
                this.fontType = fontInfo.fontType
                this.md5 = md5
            }
            appLocalFonts.add(model)
        }
        // This runs even when no new font was found, in which case the list passed is empty.
        provider.saveList(appLocalFonts)
    }

    fun showLoadingDialog() {
        val activity = activity ?: return
        val loadingDialog = LoadingDialog(activity)
        this.loadingDialog = loadingDialog
        loadingDialog.show()
    }
}
