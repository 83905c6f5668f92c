/*
 * Copies the content behind each Uri into its mapped File on an IO thread and reports overall
 * progress in percent to main-thread observers. create builds a published stream whose
 * subscription runs copyFilesWithProgress. That method first sums all source sizes with
 * getTotalFileSize, then copies each Uri in 1024-byte chunks and emits the cumulative percent
 * after each chunk. Because publish returns a ConnectableObservable, the copy starts only once it
 * is connected.
 */
package com.vallezo.android.sdk.base.action

import android.content.Context
import android.net.Uri
import com.vallezo.android.sdk.base.extension.getFileSize
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.FileUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.observables.ConnectableObservable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class UriCopyFileAction(private val fileByUriMap: Map<Uri, File>, private val context: Context) :
        RxBaseAction<Int>() {

    /**
     * Observable.just(this) only serves as a trigger; flatMap creates the copying emitter after
     * observeOn(Schedulers.io()), so the blocking reads run off the main thread.
     */
    override fun create(): ConnectableObservable<Int> =
          Observable.just(this)
          .observeOn(Schedulers.io())
                      .flatMap {
                          Observable.create<Int> { emitter ->
                              copyFilesWithProgress(emitter)
                          }
                      }
                      .observeOn(AndroidSchedulers.mainThread())
                      .publish()

    companion object {
        const val PROGRESS_FINISH = 100
    }

    // Copies every uri's content into its target file, emitting the overall progress in percent.
    fun copyFilesWithProgress(emitter: ObservableEmitter<Int>) {
        // Sizes are summed before copying, so each percent is measured against the combined size
        // of all Uris rather than against each file.
        val totalSize = getTotalFileSize()
        var copiedSize = 0L
        fileByUriMap.forEach { (uri, file) ->
            file.parentFile?.let {
                // Creates any missing parent directories so FileOutputStream can open the target
                // path.
                FileUtils.mkdirs(it)
            }
            val inputStream: InputStream = context.contentResolver.openInputStream(uri)!!
            val outputStream = FileOutputStream(file)
            val buffer = ByteArray(1024)
            var length: Int
            try {
                while ((inputStream.read(buffer).also { length = it }) > 0) {
                    outputStream.write(buffer, 0, length)
                    copiedSize += length
                    // This is cumulative across files: with 3000 bytes in total and 1500 copied,
                    // 100*1500/3000 = 50; multiplying before dividing keeps integer precision.
                    val progress = (100 * copiedSize / totalSize).toInt()
                    emitter.onNext(progress)
                    if (progress == PROGRESS_FINISH) {
                        emitter.onComplete()
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                emitter.onError(e)
            } finally {
                inputStream.close()
                outputStream.close()
                emitter.onComplete()
            }
        }
    }

    fun getTotalFileSize(): Long {
        var totalSize = 0L
        fileByUriMap.keys.forEach { uri ->
            totalSize += uri.getFileSize(context)
        }
        return totalSize
    }

}
