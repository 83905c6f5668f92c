/*
 * Copies the bundled font assets into the app's built-in font directory when its version marker is
 * missing or differs from "3", then registers the fonts from that directory. The work runs inside
 * the action's observable on the document collection scheduler, so it only happens once the
 * observable is subscribed. isVersionOutdated decides which path to take, the copy path rewrites
 * both the directory and the marker, and BuiltInFonts.initBuiltInFont runs on both paths.
 */
package com.vallezo.galaxy.booxreader.common.action

import android.content.Context
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.BuiltInFonts
import io.reactivex.rxjava3.core.Observable
import java.io.File

class InitBuiltInFontsAction(val context: Context) : RxBaseAction<InitBuiltInFontsAction>() {
    override fun create(): Observable<InitBuiltInFontsAction> {
        return Observable.just(this)
                .observeOn(AppBundle.docCollectionBundle.observeOn)
                .doOnNext {
                    initBuiltInFonts()
                }
    }

    /**
     * Only logs when the copied directory does not hold exactly 8 entries, or cannot be listed and
     * the size shows as null; it never stops the copy.
     */
    private fun checkFontCount(fontDir: File) {
        val files = fontDir.listFiles()
        files?.takeIf { it.size == 8 } ?: run {
            Debug.e(InitBuiltInFontsAction::class.java,
                    "copy builtin fonts failed, expect: 8, actual: ${files?.size}")
        }
    }

    private fun initBuiltInFonts() {
        val fontDir = BuiltInFonts.getBuiltInFontDir(context)!!
        if (isVersionOutdated(fontDir)) {
            FileUtils.deleteFile(fontDir, true)
            FileUtils.mkdirs(fontDir)
            FileUtils.copyAssetsDirectory(context, "built-in-fonts", fontDir.absolutePath)
            checkFontCount(fontDir)
            // Written last, so an exception in any earlier step leaves no marker and the next run
            // copies again.
            writeVersion(fontDir)
        } else {
            Debug.i(InitBuiltInFontsAction::class.java, "built-in-fonts initialized version: 3")
        }
        BuiltInFonts.initBuiltInFont(fontDir)
    }

    private fun isVersionOutdated(fontDir: File): Boolean {
        val versionFile = File(fontDir, "fonts-version.txt")
        if (!versionFile.exists()) {
            return true
        }
        return "3" != FileUtils.readContentOfFileSafely(versionFile.absolutePath)
    }

    private fun writeVersion(fontDir: File): Boolean {
        Debug.i(InitBuiltInFontsAction::class.java, "write built-in-fonts version: 3")
        val versionFile = File(fontDir, "fonts-version.txt")
        versionFile.delete()
        return FileUtils.saveContentToFile("3", versionFile)
    }
}
