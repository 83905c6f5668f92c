/*
 * Loads the children of every folder in an SD card model on the bundle's scheduler, using the
 * given file filter. Each run adds itself to a shared list on the main UI scheduler before loading
 * and removes itself there afterwards. While a run is in that list, cancelPreload can dispose it.
 * Disposal sets a flag that is checked before each folder.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle

import io.reactivex.rxjava3.core.Observable

import java.io.FileFilter

class PreloadSDCardChildAction(bundle: DocumentCollectionBundle,
                               private val sdCardModel: SDCardViewModel,
                               private val childFilter: FileFilter) : BaseAppAction<PreloadSDCardChildAction>(bundle) {

    override fun create(): Observable<PreloadSDCardChildAction> {
        return Observable.just(sdCardModel.children)
                .observeOn(mainUIScheduler)
                .doOnNext {
                    activeActions.add(this)
                }

                .observeOn(bundle.observeOn)
                .doOnNext {
                    // return@doOnNext leaves the whole lambda, so once the run is disposed, all
                    // remaining folders are skipped and not just the current one.
                    it.forEach { folderModel ->
                        if (!disposed) {
                            folderModel.loadChildren(childFilter)
                        } else {
                            return@doOnNext
                        }
                    }
                }
                .observeOn(mainUIScheduler)
                .doOnNext {
                    activeActions.remove(this)
                }
                .map { this }
    }

    private var disposed = false

    override fun dispose() {
        super.dispose()
        disposed = true
    }

    companion object {

        /**
         * This list is shared by every instance and holds runs that have started but not yet
         * finished loading.
         */
        private val activeActions = mutableListOf<PreloadSDCardChildAction>()

        fun cancelPreload() {
            activeActions.forEach {
                it.dispose()
            }
            activeActions.clear()
        }

    }

}
