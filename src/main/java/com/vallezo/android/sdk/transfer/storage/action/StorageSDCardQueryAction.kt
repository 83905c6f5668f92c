/*
 * Turns the removable SD card directories into MediaCategoryData entries and emits them as one
 * list. Each directory from getValidRemovableSDCardDirectories becomes one SDCARD entry carrying
 * 0, its name and its absolute path, in the order returned; with no cards the emitted list is
 * empty.
 */
package com.vallezo.android.sdk.transfer.storage.action

import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.cloudstorage.model.common.MediaCategory
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.extension.getValidRemovableSDCardDirectories
import com.vallezo.android.sdk.transfer.media.data.MediaCategoryData

import io.reactivex.rxjava3.core.Observable

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.rx3.rxObservable

class StorageSDCardQueryAction : RxBaseCoroutineAction<List<MediaCategoryData>>() {

    @ExperimentalCoroutinesApi
    override suspend fun create(): Observable<List<MediaCategoryData>> = rxObservable {
        send(listSdCards())
    }

    private fun listSdCards(): List<MediaCategoryData> {
        val benchmark = Benchmark()
        val data = mutableListOf<MediaCategoryData>()
        getValidRemovableSDCardDirectories().forEach {
            data.add(MediaCategoryData(MediaCategory.SDCARD, 0, it.name, it.absolutePath))
        }
        // The timing report includes the built list.
        benchmark.report("SDCardList:$data")
        return data
    }
}
