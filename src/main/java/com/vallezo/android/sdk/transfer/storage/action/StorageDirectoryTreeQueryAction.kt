/*
 * Lists the entries that loadSubDirList returns for a directory as FileInfo objects and emits them
 * once, sorted, inside a ResultListData. Null arguments fall back to a default StorageQueryArgs.
 * queryDirectoryTree checks that the directory exists, maps each entry through toFileInfo, records
 * the count, sorts by the arguments' sortBy and sortOrder, and appends the list. A missing
 * directory or an empty listing yields a result with an empty ChildData.
 */
package com.vallezo.android.sdk.transfer.storage.action

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.data.ChildData
import com.vallezo.android.sdk.transfer.common.data.ResultListData
import com.vallezo.android.sdk.transfer.common.extension.loadSubDirList
import com.vallezo.android.sdk.transfer.storage.data.FileInfo
import com.vallezo.android.sdk.transfer.storage.data.StorageQueryArgs
import io.reactivex.rxjava3.core.Observable
import java.io.File
import kotlinx.coroutines.rx3.rxObservable

class StorageDirectoryTreeQueryAction(private var queryArgs: StorageQueryArgs?) : RxBaseCoroutineAction<ResultListData<FileInfo>>() {

    /**
     * queryDirectoryTree dereferences dir, sortBy and sortOrder with !!, so whichever arguments
     * are used must set them, or a NullPointerException ends the stream.
     */
    private val defaultQueryArgs: StorageQueryArgs = StorageQueryArgs()

    override suspend fun create(): Observable<ResultListData<FileInfo>> = rxObservable {
        val resultListData = queryDirectoryTree(queryArgs ?: defaultQueryArgs)
        send(resultListData)
    }

    private fun queryDirectoryTree(queryArgs: StorageQueryArgs): ResultListData<FileInfo> {
        val benchmarks = Benchmark()
        val resultListData = ResultListData<FileInfo>()
        // ChildData is attached before any early return, so subscribers get a non-null data object
        // even when nothing is found.
        resultListData.data = ChildData()
        val dir = queryArgs.dir!!
        val file = File(dir)
        if (!FileUtils.fileExist(file)) {
            return resultListData
        }
        val list = listFileInfos(queryArgs)
        if (list.isNullOrEmpty()) {
            return resultListData
        }
        // The count comes from the unsorted listing, so three entries give 3. On the early returns
        // it keeps ChildData's default.
        resultListData.data?.count = list.size.toLong()
        val sortBy = queryArgs.sortBy!!
        val sortOrder = queryArgs.sortOrder!!
        FileInfo.sortList(list, sortBy, sortOrder)
        resultListData.data!!.ensureList().safeAddAll(list)
        // The benchmark is reported only on the non-empty path, tagged with the class name and the
        // arguments serialized as JSON.
        benchmarks.report(StorageDirectoryTreeQueryAction::class.java.simpleName + "::queryArgs:" + JSONUtils.toJson(queryArgs))
        return resultListData
    }

    private fun listFileInfos(queryArgs: StorageQueryArgs) = listSubDirFiles(queryArgs.dir ?: "").map { it.toFileInfo() }

    private fun listSubDirFiles(dir: String) = loadSubDirList(dir)

    // The size of a directory entry is the number of its subdirectories
    private fun File.toFileInfo(): FileInfo {
        val fileInfo = FileInfo(this)
        // Each entry triggers a second listing of its own path, so a directory with n entries is
        // listed n+1 times in total.
        fileInfo.size = listSubDirFiles(this.absolutePath).size.toLong()
        return fileInfo
    }
}
