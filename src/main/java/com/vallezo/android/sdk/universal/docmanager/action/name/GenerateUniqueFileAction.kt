/*
 * Finds a path in the same folder as filePath where no file exists yet. It renames the base name
 * with the parentheses-plus rule and re-attaches the original extension. Work moves to the IO
 * scheduler because each candidate name is checked against the file system.
 */
package com.vallezo.android.sdk.universal.docmanager.action.name

import com.vallezo.android.sdk.base.action.GenerateNameByParenthesesPlusAction
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.FileUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import onyx.org.apache.commons.io.FilenameUtils

class GenerateUniqueFileAction(private val filePath: String) : RxBaseAction<String>() {
    private val parentPath = FileUtils.getParent(filePath)
    private val fileExtension = FileUtils.getFileExtension(filePath)

    override fun create(): Observable<String> {
        return Observable.just(this)
                .observeOn(Schedulers.io())
                .flatMap { generateUniqueName() }
                .map { combineWithParent(it) }
    }

    private fun generateUniqueName(): Observable<String> {
        // For an extension such as pdf (3 characters), the base name may be at most 246 units
        // long. Longer results fail in GenerateNameAction's length check.
        val maxLength = 249 - fileExtension.length
        val fileName = FilenameUtils.getBaseName(filePath)
        return object : GenerateNameAction(fileName, maxLength, { n ->
            FileUtils.isFileExist(combineWithParent(n))
        }) {
            // Overriding generateName skips the default-rule choice and the overflowName fallback,
            // but create() still applies the length check.
            override fun generateName(): Observable<String> {
                return GenerateNameByParenthesesPlusAction(name, checkDuplicate).build()
            }
        }.build()
    }

    private fun combineWithParent(name: String): String {
        // A null parent is passed on as an empty string. The candidate and its extension are then
        // joined into the full path used both for the existence test and for the result.
        return FileUtils.combine(FileUtils.combinePath(parentPath.orEmpty(), name), fileExtension).orEmpty()
    }
}
