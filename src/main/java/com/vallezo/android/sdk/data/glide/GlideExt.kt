/*
 * Loads images through Glide into views or onto disk and reports disk results as RxJava
 * observables of the saved path. The ImageView helpers display a URI or local path, and prefer a
 * cached file over the remote URI when one exists. The save functions either copy Glide's
 * downloaded file or redraw the decoded drawable as a PNG before emitting the destination path.
 * batchDownload runs saveAsFile for many pairs and gathers the results into one list. doOnNext and
 * doOnError attach listeners that return false, so Glide still hands the resource or the failure
 * to its target.
 */
package com.vallezo.android.sdk.data.glide

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.path.PathManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import java.io.File
import java.io.FileOutputStream

object GlideExt {
    /**
     * Both load overloads compile to the same JVM signature (ImageView, String, Function1), so a
     * distinct JVM name is needed for this explicit-receiver form to compile.
     */
    @JvmName("loadOf")
    fun load(receiver: ImageView, uri: String, build: RequestBuilder<Drawable>.() -> Unit = {}) = receiver.load(uri, build)

    fun ImageView.load(uri: String, build: RequestBuilder<Drawable>.() -> Unit = {}) {
        // Uses the application context, so the request is not bound to the view's lifecycle. The
        // build block is applied before placeholder, so the view's current drawable replaces any
        // placeholder set inside build and stays visible until the new image arrives.
        Glide.with(ResManager.appContext)
                .load(uri)
                .apply(build)
                .placeholder(this.drawable)
                .into(this)
    }

    @JvmName("loadAndSaveOf")
    fun loadAndSave(receiver: ImageView, uri: String, file: String, onSuccess: () -> Unit = {}) = receiver.loadAndSave(uri, file, onSuccess)

    fun ImageView.loadAndSave(uri: String, file: String, onSuccess: () -> Unit = {}) {
        // Binds the request to this view's lifecycle. submit() only fetches the file and never
        // sets it on the view.
        Glide.with(this)
                .asFile()
                .load(uri)
                .addListener(
                        object : RequestListener<File> {
                            override fun onResourceReady(src: File, model: Any, target: Target<File>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                onyx.org.apache.commons.io.FileUtils.copyFile(src, File(file))
                                // post queues onSuccess on the view's message queue, so the
                                // callback runs on the main thread after the copy has finished.
                                post { onSuccess() }
                                return false
                            }

                            // On failure nothing is copied and onSuccess is never called.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
                                return false
                            }
                        }
                ).submit()
    }

    fun ImageView.loadOrFallback(file: String, uri: String, build: RequestBuilder<Drawable>.() -> Unit = {}) {
        // A present local file wins, and the same build block applies to either source.
        if (FileUtils.fileExist(file)) {
            this.load(file, build)
        } else {
            this.load(uri, build)
        }
    }

    fun saveAsFile(uri: String, file: String = PathManager.getRandomCacheFile()): Observable<String> {
        // A ReplaySubject keeps emitted values, so a caller that subscribes after the early return
        // below still receives the path.
        val subject = ReplaySubject.create<String>()
        // When the destination already exists, no download happens and its path is emitted at
        // once.
        if (FileUtils.isFileExist(file)) {
            subject.done(file)
            return subject
        }
        Glide.with(ResManager.appContext)
                .asFile()
                .load(uri)
                .addListener(
                        object : RequestListener<File> {
                            override fun onResourceReady(src: File, model: Any, target: Target<File>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                onyx.org.apache.commons.io.FileUtils.copyFile(src, File(file))
                                subject.done(file)
                                return false
                            }

                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
                                // Both outcomes end in the subject, either as the path or as an
                                // error, so batchDownload can rely on one of them arriving for
                                // each pair.
                                subject.onError(OnyxException.of("Download Fail"))
                                return false
                            }
                        }
                ).submit()
        return subject
    }

    fun saveAsPng(uri: String, file: String = PathManager.getRandomCacheFile()): Observable<String> {
        // A PublishSubject does not replay, so a subscriber that attaches after the result is
        // emitted misses it.
        val subject = PublishSubject.create<String>()
        Glide.with(ResManager.appContext)
                .load(uri)
                .addListener(
                        object : RequestListener<Drawable> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                subject.onError(OnyxException.of("Download Fail"))
                                return false
                            }

                            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                // Render into a temporary cache file first, then move it to the target path
                                val cacheFile = PathManager.getRandomCacheFile()
                                FileUtils.ensureFileExists(cacheFile)
                                // The bitmap takes the drawable's intrinsic size, and setBounds
                                // stretches drawing over the full canvas. For example, a 200x100
                                // drawable produces a 200x100 ARGB_8888 PNG.
                                val bitmap = Bitmap.createBitmap(resource.intrinsicWidth, resource.intrinsicHeight, Bitmap.Config.ARGB_8888);
                                val canvas = Canvas(bitmap);
                                resource.setBounds(0, 0, canvas.width, canvas.height)
                                resource.draw(canvas)
                                FileOutputStream(cacheFile).use {
                                    // PNG is lossless, so the quality value of 100 has no effect.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                                }

                                onyx.org.apache.commons.io.FileUtils.moveFile(File(cacheFile), File(file))
                                subject.done(file)
                                return false
                            }
                        }
                ).submit()
        return subject
    }

    fun batchDownload(uriFilePairs: List<Pair<String, String>>): Observable<List<Pair<String, String>>> {
        // Without this check, buffer(0) would throw because its count must be positive. An empty
        // input emits one empty list instead.
        if (uriFilePairs.isEmpty()) {
            return Observable.just(uriFilePairs)
        }
        // flatMap starts the saves concurrently, so the list order follows completion order, not
        // input order. For example, with 3 pairs, buffer emits a single 3-element list once all
        // three have emitted, and any single failure errors the whole stream.
        return Observable.fromIterable(uriFilePairs)
                .observeOn(Schedulers.io())
                .flatMap { pair -> saveAsFile(pair.first, pair.second).map { pair } }
                .buffer(uriFilePairs.size)
    }

    /**
     * The callback sees each ready resource, and returning false lets Glide deliver the resource
     * to its target as usual.
     */
    fun <T> RequestBuilder<T>.doOnNext(callback: (T) -> Unit): RequestBuilder<T> =
            this.addListener(
                    object : RequestListener<T> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {
                            return false
                        }

                        override fun onResourceReady(resource: T & Any, model: Any, target: Target<T>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            callback(resource)
                            return false
                        }
                    }
            )


    fun <T> RequestBuilder<T>.doOnError(callback: (GlideException) -> Unit): RequestBuilder<T> =
            this.addListener(
                    object : RequestListener<T> {
                        override fun onResourceReady(resource: T & Any, model: Any, target: Target<T>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {
                            // The callback is skipped when Glide reports the failure without an
                            // exception.
                            e?.apply { callback(this) }
                            return false
                        }
                    }
            )
}
