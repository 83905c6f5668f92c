/*
 * Loads the child feeds of one OPDS node, attaches them to that node and emits the same parent
 * object once done. create shows a loading dialog on the main scheduler, then flatMaps into
 * loadChildFeeds. loadChildFeeds queries feeds whose parentId is the parent's uniqueId and whose
 * sourceType is 2, and bindChildren stores them on the parent. Whatever the load emits is
 * discarded by the final map, and the dialog is dismissed in doFinally on completion, error or
 * disposal.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.mail.data.FeedResult
import com.vallezo.android.sdk.mail.opds.action.LoadOPDSChildFeedsAction
import com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

class LoadOPDSChildrenAction(bundle: DocumentCollectionBundle, val parent: OPDSItemViewModel) : BaseAppAction<OPDSItemViewModel>(bundle) {

    fun finishLoading(action :  LoadOPDSChildrenAction) {
        action.dismissWithDelayLoadingDialog()
    }
    override fun create(): Observable<OPDSItemViewModel> {
        return Observable.just(parent).observeOn(mainUIScheduler)
            .doOnNext { showLoadingDialog() }
            .flatMap { loadChildFeeds() }
            .observeOn(mainUIScheduler)
            .doFinally { finishLoading(this) }
            .map { parent }
    }


    fun loadChildFeeds() : Observable<*> {
        val queryArgs = CBQueryArgs().andWith(CouchUtils.equalExpression("parentId", parent.feed.uniqueId))
            .andWith(CouchUtils.equalExpression("sourceType", 2))
        queryArgs.parentId = parent.feed.uniqueId
        return LoadOPDSChildFeedsAction(queryArgs).setActivityContext(activity).build().doOnNext(this::bindChildren)
    }

    fun bindChildren(feedResult : FeedResult) {
        // Assigns a fresh list, so earlier children are replaced rather than appended to.
        parent.children = feedResult.ensureList().map {
            OPDSItemViewModel(it, parent)
        }.toMutableList()
    }

}
