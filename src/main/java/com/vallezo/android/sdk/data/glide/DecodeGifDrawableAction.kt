/*
 * Decodes a drawable resource as an animated GIF through Glide and exposes it as an RxJava
 * Observable. create() moves onto the io scheduler and flatMaps into decodeGif, which starts a
 * Glide request whose listener pushes success or failure into the shared subject returned to the
 * subscriber.
 */
package com.vallezo.android.sdk.data.glide

import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.rx.RxBaseAction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class DecodeGifDrawableAction constructor(@DrawableRes private val drawableResId: Int) :RxBaseAction<GifDrawable>() {

    /**
     * A PublishSubject replays nothing, so subscribers only see events emitted after they
     * subscribe.
     */
    private val subject = PublishSubject.create<GifDrawable>()

    override fun create(): Observable<GifDrawable> {
        // The emitted value serves only as a trigger, so that decodeGif runs on an io thread.
        return Observable.just(this)
                .observeOn(Schedulers.io())
                .flatMap { decodeGif() }
    }

    private fun decodeGif(): Observable<GifDrawable> {
        val requestListener = object : RequestListener<GifDrawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
                subject.onError(OnyxException.of("Gif Decode Fail"))
                // Returning false lets Glide go on with its normal failure handling for the
                // target.
                return false
            }

            override fun onResourceReady(drawable: GifDrawable, model: Any, target: Target<GifDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                subject.done(drawable)
                // Returning false lets Glide still deliver the drawable to the target as usual.
                return false
            }
        }
        Glide.with(appContext)
                .asGif()
                .load(drawableResId)
                .listener(requestListener)
                .submit()
        return subject
    }
}
