/*
 * Keeps the bookkeeping for one conversion batch. Entries are split into local and network lists,
 * results into success and failed lists, and unsupported inputs are kept as raw URIs. failedList
 * is derived from the other lists, so collectionFailedList has to run after successList is filled.
 * The size helpers then give completed and total counts.
 */
package com.vallezo.android.sdk.data.serverconvert.action

import android.net.Uri

import com.blankj.utilcode.util.UriUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertEntry

import java.io.File

class ConvertProcessEntry {
    var localConvertList: MutableList<ConvertEntry> = mutableListOf()
    var networkConvertList: MutableList<ConvertEntry> = mutableListOf()
    var successList: MutableList<ConvertEntry> = mutableListOf()
    var failedList: MutableList<ConvertEntry> = mutableListOf()
    var unSupportConvertList: MutableList<Uri> = mutableListOf()

    /**
     * Rebuilds failedList from scratch as every local or network entry not found in successList by
     * equality. An entry present in both source lists is added twice.
     */
    fun collectionFailedList(){
        val localFailedList = localConvertList.filter {
            !successList.contains(it)
        }
        val networkFailedList = networkConvertList.filter {
            !successList.contains(it)
        }
        failedList.clear()
        failedList.addAll(localFailedList)
        failedList.addAll(networkFailedList)
    }

    /**
     * Every failed entry must carry a non-null uri, or the non-null assertion throws.
     */
    fun failedToUriList(): List<Uri> {
        return failedList.map {
            it.uri!!
        }
    }

    /**
     * For example, 3 successes and 1 failure give 4 completed out of getTotalConvertSize.
     */
    fun getCompleteSize(): Int {
        return successList.size + failedList.size
    }

    fun getTotalConvertSize(): Int {
        return localConvertList.size + networkConvertList.size
    }

    /**
     * Entries with an empty download path or a missing file are dropped, so the result can be
     * shorter than successList.
     */
    fun successToUriList(): List<Uri> {
        return successList.filter {
            it.downloadLocalPath.isNotEmpty() && FileUtils.isFileExist(it.downloadLocalPath)
        }.map {
            UriUtils.file2Uri(File(it.downloadLocalPath))!!
        }
    }
}
