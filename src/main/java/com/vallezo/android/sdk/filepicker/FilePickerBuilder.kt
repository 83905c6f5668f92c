/*
 * Collects file-picker settings through chained calls and then launches a picker. Each setter
 * writes into the shared PickerManager instead of the builder. The builder itself keeps only an
 * extras bundle, which is attached to in-app launch intents. A launch goes to the in-app
 * FilePickerActivity, or to the system open-document picker when the callback overloads of
 * pickFile find storage management disabled. The companion reads the returned Uris. Its release
 * method closes open picker screens and then resets PickerManager, so apply settings before
 * calling pickFile.
 */
package com.vallezo.android.sdk.filepicker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.vallezo.android.sdk.base.data.config.GlobalConfig
import com.vallezo.android.sdk.base.extension.isApiLevelAbove
import com.vallezo.android.sdk.filepicker.sort.SortType
import com.vallezo.android.sdk.imagepicker.R
import java.io.File
import java.lang.ref.WeakReference

@SuppressLint("StaticFieldLeak")
class FilePickerBuilder {
    /**
     * Copied into every FilePickerActivity intent through putExtras. The system-picker intents
     * built below do not receive it.
     */
    private val extras = Bundle()

    /**
     * The limit is stored in PickerManager, not in this builder instance, like every other setting
     * here.
     */
    fun setMaxSelectCount(maxSize: Int): FilePickerBuilder {
        PickerManager.setMaxCount(maxSize)
        return this
    }

    fun setPickFilesCallback(pickFilesCallback: ((Set<File>) -> Unit)?): FilePickerBuilder {
        PickerManager.setPickFilesCallback(pickFilesCallback)
        return this
    }

    /**
     * These presets only forward to PickerManager; how several of them combine is decided there.
     */
    fun ofFont() = apply { PickerManager.ofFont() }

    fun onlyNote() = apply { PickerManager.onlyNote() }

    fun onlyPdf() = apply { PickerManager.onlyPdf() }

    fun ofDoc() = apply { PickerManager.ofDoc() }

    fun ofReader() = apply { PickerManager.ofReader() }

    fun enableFilterDocType(enable: Boolean): FilePickerBuilder {
        PickerManager.enableFilterDocType = enable
        return this
    }

    fun multiEnable(enable: Boolean): FilePickerBuilder {
        PickerManager.setMultiEnable(enable)
        return this
    }

    /**
     * 如果文件夹不存在或者不是文件夹则跳过
     */
    fun addPickFileDir(file: File) = apply {
        // Both checks must pass. A missing path or a regular file is dropped silently, and no
        // error is raised.
        if (file.isDirectory && file.exists()) PickerManager.addPickFileDir(file)
    }

    /**
     * 如果文件夹不存在或者不是文件夹则跳过
     */
    fun setPickerFilesDir(files: Collection<File>) = apply {
        // Invalid entries are removed before the list is handed over. For input [dirA, fileB],
        // only dirA is set.
        val filterFiles = files.filter { it.isDirectory && it.exists() }
        PickerManager.setPickerFilesDir(filterFiles)
    }

    fun addExistingFilePaths(existingFilePaths: Set<String>) = apply {
        // Adds to the paths already held rather than replacing them, so repeated calls accumulate.
        PickerManager.existingFilePaths.addAll(existingFilePaths)
    }

    fun setTitle(title: Int) = apply {
        PickerManager.title = title
    }

    fun setSearchHint(searchHint: Int) = apply {
        PickerManager.searchHint = searchHint
    }

    fun setKeepScreenOnEnable(enable: Boolean) = apply {
        PickerManager.setKeepSeenOnEnable(enable)
    }

    fun withOrientation(@IntegerRes orientation: Int) = apply {
        PickerManager.orientation = orientation
    }

    fun fileSystemHidden(isHidden: Boolean) = apply {
        PickerManager.isFileSystemHidden = isHidden
    }

    fun tabLayoutHidden(isHidden: Boolean) = apply {
        PickerManager.isTabLayoutHidden = isHidden
    }

    fun showFormatView(show: Boolean) = apply {
        PickerManager.showFormatView = show
    }

    fun setDocumentsBy(type: SortType) = apply {
        PickerManager.sortType = type
    }

    /**
     * 预设了默认支持的文件格式笔记、PDF、字体、文档，用户可根据需求进行扩展
     */
    fun addFileSupport(title: String, extensions: Array<String>, @DrawableRes drawableRes:Int = R.drawable.ic_gif) = apply {
        // Wraps the title, extensions and icon in a DocumentType. Without an icon argument, ic_gif
        // is used.
        val type = DocumentType(title, extensions, drawableRes)
        PickerManager.addFileTypes(type)
    }

    fun addFilePickerPageArgs(filePickerArgs: FilePickerArgs) = apply {
        PickerManager.addFilePickerArgs(filePickerArgs)
    }

    fun setActivityTheme(theme: Int) = apply {
        PickerManager.setActivityTheme(theme)
    }

    /**
     * Starts the in-app picker for a result. The caller receives it in onActivityResult under
     * requestCode, which is 2001 by default.
     */
    fun pickFile(context: Activity, requestCode: Int = 2001) {
        launchPickerFromActivity(context, requestCode)
    }

    fun pickFile(context: Fragment, requestCode: Int = 2001) {
        launchPickerFromFragment(context, requestCode)
    }

    /**
     * @param resultWithFinish true, 选中页面选择结果后立即结束选择页面，false，选中结果后不结束页面，通过callback 回调进行下一步处理
     * @param callback result
     */
    fun pickFile(fragment: Fragment, resultWithFinish: Boolean = true,
                 requestCode: Int = 2001,
                 callback: (ArrayList<DocumentBean>, WeakReference<Activity>?) -> Unit) {
        // With storage management enabled, the in-app picker runs and reports through callback.
        // Otherwise the system picker opens, callback and resultWithFinish are ignored, and the
        // result arrives in onActivityResult under requestCode.
        if (GlobalConfig.isStorageManagerEnable) {
            PickerManager.resultWithFinish = resultWithFinish
            PickerManager.setResultCallback(callback)
            // Started without a request code, since the selection is delivered through the
            // callback stored just before.
            startPickerWithoutResultFromFragment(fragment)
        } else {
            this.openSystemPickerFromFragment(fragment, requestCode)
        }
    }

    /**
     * @param resultWithFinish true, 选中页面选择结果后立即结束选择页面，false，选中结果后不结束页面，通过callback 回调进行下一步处理
     * @param callback result
     */
    fun pickFile(activity: Activity, resultWithFinish: Boolean = true,
                 requestCode: Int = 2001,
                 callback: (ArrayList<DocumentBean>, WeakReference<Activity>?) -> Unit) {
        if (GlobalConfig.isStorageManagerEnable) {
            PickerManager.resultWithFinish = resultWithFinish
            PickerManager.setResultCallback(callback)
            startPickerWithoutResult(activity)
        } else {
            this.systemPickerFile(activity, requestCode)
        }
    }

    private fun launchPickerFromFragment(fragment: Fragment, requestCode: Int) {
        PickerManager.requestCode = requestCode
        // A detached fragment has no context. The launch is then skipped with no error and no
        // result.
        if (fragment.context != null) {
            val intent = Intent(fragment.activity, FilePickerActivity::class.java)
            intent.putExtras(extras)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    private fun launchPickerFromActivity(context: Activity, requestCode: Int) {
        val intent = Intent(context, FilePickerActivity::class.java)
        intent.putExtras(extras)
        context.startActivityForResult(intent, requestCode)
    }

    private fun startPickerWithoutResult(activity: Activity) {
        val intent = Intent(activity, FilePickerActivity::class.java)
        intent.putExtras(extras)
        activity.startActivity(intent)
    }

    private fun startPickerWithoutResultFromFragment(fragment: Fragment) {
        val intent = Intent(fragment.activity, FilePickerActivity::class.java)
        intent.putExtras(extras)
        fragment.startActivity(intent)
    }

    fun systemPickerFile(context: Activity, requestCode: Int = 2001) {
        // The intent is built at call time from PickerManager's multi-select flag and supported
        // types. Settings changed after this call do not affect it.
        context.startActivityForResult(GetMultipleDocuments.createOpenDocumentIntent(PickerManager.isMultipleTypeSelect(), PickerManager.getDocumentSupportList()), requestCode)
    }

    private fun openSystemPickerFromFragment(context: Fragment, requestCode: Int = 2001) {
        context.startActivityForResult(GetMultipleDocuments.createOpenDocumentIntent(PickerManager.isMultipleTypeSelect(), PickerManager.getDocumentSupportList()), requestCode)
    }

    companion object {
        @JvmStatic
        val instance: FilePickerBuilder
            get() = FilePickerBuilder()

        /**
         * Returns null for a null intent or when the EXTRA_RESULT_SELECTION extra is absent.
         * Otherwise it returns the Uri list stored there.
         */
        fun obtainResult(intent: Intent?): List<Uri?>? {
            if (intent == null) {
                return null
            }
            // The typed overload exists only from Android 13 (TIRAMISU), so older levels take the
            // untyped call.
            return if (isApiLevelAbove(Build.VERSION_CODES.TIRAMISU)) {
                intent.getParcelableArrayListExtra("EXTRA_RESULT_SELECTION", Uri::class.java)
            } else {
                intent.getParcelableArrayListExtra("EXTRA_RESULT_SELECTION")
            }
        }

        fun release() {
            // Picker screens are finished first, so that no open picker keeps running after
            // PickerManager's state is cleared.
            ActivityUtils.getActivityList().forEach {
                if (it is FilePickerActivity) {
                    it.finish()
                }
            }
            PickerManager.release()
        }
    }
}
