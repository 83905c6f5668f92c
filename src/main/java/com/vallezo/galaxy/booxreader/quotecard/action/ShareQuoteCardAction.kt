/*
 * Shares a rendered quote card. SaveQuoteCardViewToCacheAction saves the view to a file and emits
 * its path. The path goes to the activity's shareFile call with a MIME type taken from its
 * extension, and the stream emits whether sharing was started.
 */
package com.vallezo.galaxy.booxreader.quotecard.action

import android.view.View
import com.vallezo.android.sdk.base.extension.ViewLocator
import com.vallezo.android.sdk.base.extension.shareFile
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import onyx.org.apache.commons.io.FilenameUtils

class ShareQuoteCardAction(val view: View) : RxBaseAction<Boolean>() {

    /**
     * The first observeOn starts the save action from the main thread. The second brings its
     * result back there before shareCardFile reaches the activity, in case the save emits on
     * another thread.
     */
    override fun create(): Observable<Boolean> {
        return Observable.just(this)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { SaveQuoteCardViewToCacheAction(view).build() }
            .observeOn(AndroidSchedulers.mainThread())
            .map { shareCardFile(it) }
    }

    /**
     * For example, "/cache/card.png" gives the extension "png". If the utility maps that to no
     * type, the generic binary type is used.
     */
    private fun getMimeType(path: String): String {
        return path
            .let { FilenameUtils.getExtension(it) }
            .let { FileExtensionUtils.mimeType(it) }
            ?: "application/octet-stream"
    }

    private fun shareCardFile(path: String): Boolean {
        // An empty path means there is nothing to share, so false is emitted without calling
        // shareFile.
        if (path.isEmpty()) {
            return false
        }
        val mimeType = getMimeType(path)
        ViewLocator.getActivity(view).shareFile(path, mimeType)
        return true
    }
}
