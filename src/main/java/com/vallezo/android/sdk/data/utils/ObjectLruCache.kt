/*
 * Keeps decoded resources in a Glide DiskLruCache on disk, keyed by strings. Subclasses supply how
 * a model is decoded and how a resource is read from or written to a file. getOrCreate looks up
 * the key's cache file. On a hit it reads the file on the io scheduler; on a miss it decodes the
 * model and hands the result to saveOrUpdate. saveOrUpdate writes a temp file on io, then moves it
 * into the cache entry on a per-cache single thread and commits it. Both paths emit on the Android
 * main thread.
 */
package com.vallezo.android.sdk.data.utils

import com.bumptech.glide.disklrucache.DiskLruCache
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator
import com.bumptech.glide.signature.ObjectKey
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.isNotEmpty
import com.vallezo.android.sdk.base.extension.runWithRx
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.base.utils.PackageUtils
import com.vallezo.android.sdk.data.common.data.DataScope
import com.vallezo.android.sdk.data.common.data.StorageLocation
import com.vallezo.android.sdk.data.common.path.PathManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import onyx.org.apache.commons.io.FileUtils
import com.vallezo.android.sdk.base.utils.FileUtils as OnyxFileUtils

/**
 * functionKey names both the cache subdirectory and the edit thread, so each functionKey gets its
 * own store; maxCacheSize is the byte limit given to DiskLruCache.
 */
abstract class ObjectLruCache<MODEL, RESOURCE>(private val functionKey: String,
                                                       private val maxCacheSize: Long) {

    var safeKeyGenerator: SafeKeyGenerator? = null

    /**
     * A single thread per cache, so the edits and commits made by saveOrUpdate run one at a time.
     */
    private val scheduler: Scheduler by lazy {
        RxScheduler.newSingleThreadManager("ObjectLruCache-$functionKey").observeOn
    }

    /**
     * Opened on first use. The app version code is the cache version, so a new build drops old
     * entries, and one value per entry means each file sits at index 0.
     */
    private val cache: DiskLruCache by lazy {
        val dir = PathManager.getDirectory(StorageLocation.CACHE, DataScope.APP, functionKey)
        DiskLruCache.open(File(dir), PackageUtils.appVersionCode.toInt(), 1, maxCacheSize)
    }

    abstract fun decode(model: MODEL): Observable<RESOURCE>

    fun close() {
        runWithRx { cache.close() }
    }

    open fun getOrCreate(key: String, model: MODEL): Observable<RESOURCE> {
        val cacheFilePath = getCacheFile(key)
        // Set by whichever branch runs and returned by the final map. The path above is looked up
        // when getOrCreate is called, not when the stream is subscribed.
        var cachedData: RESOURCE? = null
        return Observable.just(Unit)
                .flatMapIf({ cacheFilePath.isNotEmpty() && OnyxFileUtils.isFileExist(cacheFilePath) },
                        {
                            readObservable(File(cacheFilePath!!)).doOnNext { cachedData = it }
                        },
                        { decode(model)
                                .doOnNext { cachedData = it }
                                .flatMap { saveOrUpdate(key, it) } }
                )
                .map { cachedData!! }
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun getSafeKey(key: String): String {
        return if (safeKeyGenerator == null)
            key
        else
            safeKeyGenerator!!.getSafeKey(ObjectKey(key)) ?: key
    }

    fun getCacheFile(key: String): String? {
        return if (hasCache(key)) {
            cache.get(getSafeKey(key))?.getFile(0)?.absolutePath
        } else {
            null
        }
    }

    /**
     * Any failure while looking up the entry counts as a miss rather than an error.
     */
    fun hasCache(key: String): Boolean {
        return try {
            cache.get(getSafeKey(key)) != null
        } catch (e: Throwable) {
            false
        }
    }

    abstract fun read(file: File): RESOURCE

    fun readObservable(file: File): Observable<RESOURCE> {
        return Observable.just(this)
                .observeOn(Schedulers.io())
                .map { read(file) }
    }

    abstract fun write(resource: RESOURCE, file: File): Boolean

    fun writeObservable(resource: RESOURCE, file: File): Observable<Boolean> {
        return Observable.just(this)
                .observeOn(Schedulers.io())
                .map { write(resource, file) }
    }

    fun saveOrUpdateAsync(key: String, resource: RESOURCE) {
        saveOrUpdate(key, resource).subscribe()
    }

    fun saveOrUpdate(key: String, resource: RESOURCE): Observable<*> {
        // Writing to a separate temp file first means the cache entry only ever receives a
        // finished file, by move.
        val tempFilePath = PathManager.getRandomCacheFile()  // tmp file
        return Observable.just(Unit)
                .flatMap { writeObservable(resource, File(tempFilePath)) }
                .observeOn(scheduler)
                .doOnNext {
                    // edit returns null while another edit of the same entry is in progress; then
                    // nothing is moved or committed and the temp file stays where it is.
                    cache.edit(getSafeKey(key))?.let { editor ->
                        editor.getFile(0)?.let { outputFile ->
                            FileUtils.moveFile(File(tempFilePath), outputFile)
                            editor.commit()
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
    }
}
