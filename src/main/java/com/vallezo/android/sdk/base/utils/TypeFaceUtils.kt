package com.vallezo.android.sdk.base.utils

import android.graphics.Typeface
import android.widget.TextView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads font files into text views off the main thread, keeping loaded typefaces by path until
 * clear().
 */
object TypeFaceUtils {

    /** Shows the view in the default typeface. */
    @JvmField
    val DEFAULT_FAILED_CALLBACK: (TextView) -> Unit = { it.typeface = Typeface.DEFAULT }

    private val cache = ConcurrentHashMap<String, Typeface>()

    /**
     * Sets the font at path on the view and hands it to onLoaded; a missing or unreadable file
     * calls onFailed instead.
     */
    @JvmStatic
    @JvmOverloads
    fun loadTypeface(
        view: TextView,
        path: String?,
        onFailed: (TextView) -> Unit = DEFAULT_FAILED_CALLBACK,
        onLoaded: ((Typeface) -> Unit)? = null
    ): Disposable? {
        if (path.isNullOrEmpty()) {
            onFailed(view)
            return null
        }
        cache[path]?.let {
            view.typeface = it
            onLoaded?.invoke(it)
            return null
        }
        return Observable.fromCallable { Typeface.createFromFile(File(path)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ typeface ->
                cache[path] = typeface
                view.typeface = typeface
                onLoaded?.invoke(typeface)
            }, {
                Debug.w(TypeFaceUtils::class.java, "load typeface failed: $path", it)
                onFailed(view)
            })
    }

    /** Forgets every loaded typeface. */
    @JvmStatic
    fun clear() {
        cache.clear()
    }
}
