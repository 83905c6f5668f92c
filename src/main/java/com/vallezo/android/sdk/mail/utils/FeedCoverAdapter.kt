/*
 * Data-binding adapter that shows a feed's cover in an ImageView. loadCover picks the path.
 * Folders show nothing, and feeds without a cover show a file-type icon taken from their first
 * link's MIME type. OPDS feeds with a source attach the Basic credentials stored for that source's
 * link. All other feeds load the cover URL through Glide.
 */
package com.vallezo.android.sdk.mail.utils

import android.webkit.MimeTypeMap
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.filepicker.PickerFileConst
import com.vallezo.android.sdk.mail.data.OpdsBundle
import com.vallezo.android.sdk.mail.model.Feed
import com.squareup.okhttp.Credentials
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.optionals.getOrNull

object FeedCoverAdapter {

    @BindingAdapter("feedCover")
    @JvmStatic
    fun loadFeedCover(imageView: ImageView, feed: Feed?) {
        // A null feed clears the view rather than leaving the previous image in place.
        feed ?: run {
            imageView.setImageDrawable(null)
            return
        }
        loadCover(imageView, feed)
    }

    fun loadImageModel(imageView: ImageView, model: Any) {
        Glide.with(imageView.context)
                .load(model)
                .into(imageView)
    }

    fun loadOpdsCover(imageView: ImageView, feed: Feed) {
        val url = GlideUrl(feed.cover)
        // Starts as the unauthenticated URL and is replaced on another thread when credentials
        // exist. AtomicReference carries that write over to the main thread.
        val coverRef = AtomicReference<Any>(url)
        // The account lookup runs on the database scheduler, the header is built on the core
        // scheduler, and Glide runs on the main thread. Loading sits in doFinally, so the plain
        // URL still loads if the lookup fails.
        Observable.just(feed)
                .observeOn(OpdsBundle.getDBObserveOn())
                .map { Optional.ofNullable(AuthenticatorUtils.loadAccountModel(feed.sourceFrom?.link)) }
                .observeOn(OpdsBundle.coreObserveOn)
                .doOnNext {
                    // The lookup is wrapped in Optional because RxJava does not allow null items.
                    // An empty Optional leaves the plain URL in place.
                    val account = it.getOrNull()
                    if (account?.username.isNotBlank()) {
                        val authString: String = Credentials.basic(account!!.username, account.password)
                        coverRef.set(GlideUrl(feed.cover, LazyHeaders.Builder()
                                .addHeader("Authorization", authString)
                                .build()))
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    loadImageModel(imageView, coverRef.get())
                }.subscribeWithDefault()
    }

    fun loadDocumentThumbnail(imageView: ImageView, feed: Feed) {
        val links = feed.links
        if (links.isNullOrEmpty()) {
            imageView.setImageDrawable(null)
            return
        }
        val linkModel = links.first()
        val linkType = linkModel.type ?: ""
        // For example, a type of application/pdf maps to the extension pdf. An unknown or missing
        // type clears the view.
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(linkType)
        if (extension.isNullOrEmpty()) {
            imageView.setImageDrawable(null)
            return
        }
        imageView.setImageResource(PickerFileConst.getDocumentThumbnail(extension))
    }

    fun loadCover(imageView: ImageView, feed: Feed) {
        if (feed.isFolderType()) {
            imageView.setImageDrawable(null)
            return
        }
        if (feed.cover.isEmpty()) {
            loadDocumentThumbnail(imageView, feed)
            return
        }
        if (feed.isOPDSSourceType() && feed.sourceFrom != null) {
            loadOpdsCover(imageView, feed)
            return
        }
        loadImageModel(imageView, feed.cover)
    }
}
