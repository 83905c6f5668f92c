/*
 * Routes resource deletions and downloads to a downloader chosen by each resource's engine type.
 * Downloads form one Observable. The resources are emitted on an io thread, and each is
 * flat-mapped into its downloader's download stream. Because of this, results from different
 * resources may interleave and arrive in any order. Deletion runs synchronously on the calling
 * thread and logs each resource's downloaded state afterwards.
 */
package com.vallezo.android.sdk.hwr.service.manager

import android.util.Log
import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.hwr.data.bean.HWRResource
import com.vallezo.android.sdk.hwr.data.bundle.HWRFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 管理识别器的资源
 */
class HWRResourceManager {

    val downloaderMap = mutableMapOf<String, IHWRResourceDownloader>()

    private fun createResourceDownloader(engineType: String) : IHWRResourceDownloader{
        return HWRFactory.resourceDownloaderFactory.invoke(engineType)
    }

    fun deleteResourceList(resources: List<HWRResource>) {
        resources.forEach{
            Log.d("HwrLog", "Resource Delete Start : " + "${it.engineType}:${it.contentType}:${it.lang}")
            val downloader = getResourceDownloader(it)
            // delete is called only for resources the downloader reports as downloaded; the log
            // after it prints isDownloaded again to show the outcome.
            if (downloader.isDownloaded(it)) {
                downloader.delete(it)
            }
            Log.d("HwrLog", "Resource Delete Complete : " + "${it.engineType}:${it.contentType}:${it.lang}:" + "${downloader.isDownloaded(it)}")

        }
        Log.d("HwrLog", "Resource List Delete Completed")
    }

    fun destroyAll() {
        downloaderMap.clear()
    }

    fun downloadResourceList(resources: List<HWRResource>, eventBusHolder: EventBusHolder): Observable<HWRResource>{

        // An empty list completes at once without emitting anything.
        return Observable.fromIterable(resources)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {
                // The event bus is attached before download starts, so the downloader can post
                // events while it works.
                getResourceDownloader(it)
                    .setEventPublisher(eventBusHolder)
                    .download(it)
            }
    }

    fun getResourceDownloader(resource: HWRResource): IHWRResourceDownloader {
        // Looks up downloaderMap by engine type and falls back to a new downloader from the
        // factory.
        return downloaderMap[resource.engineType] ?: createResourceDownloader(resource.engineType)
    }


}
