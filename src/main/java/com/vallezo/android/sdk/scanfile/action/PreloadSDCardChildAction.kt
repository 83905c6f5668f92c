/*
 * Preloads the grandchildren of a directory model: each child of the model loads its own children
 * on PickerFileScheduler.observeOn. The action is added to a shared companion list on
 * mainUIScheduler before loading and removed on mainUIScheduler after, so cancelPreload can
 * dispose every action still running and clear the list. Disposal sets a flag that the background
 * loop checks between children.
 */
package com.vallezo.android.sdk.scanfile.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.SDCardViewModel
import com.vallezo.android.sdk.filepicker.PickerFileScheduler

import io.reactivex.rxjava3.core.Observable

import java.io.FileFilter

class PreloadSDCardChildAction(
    private val model: SDCardViewModel,
    private val fileFilter: FileFilter
) : RxBaseAction<PreloadSDCardChildAction>() {
    companion object {
        /**
         * create adds and removes entries only on mainUIScheduler.
         */
        private val activeActions = mutableListOf<PreloadSDCardChildAction>()

        fun cancelPreload() {
            activeActions.forEach { action ->
                action.dispose()
            }
            activeActions.clear()
        }
    }

    private var disposed = false

    override fun create(): Observable<PreloadSDCardChildAction> {
        return Observable.just(model.children)
            .observeOn(mainUIScheduler)
            .doOnNext {
                activeActions.add(this)
            }
            .observeOn(PickerFileScheduler.observeOn)
            .doOnNext { children ->
                for (model in children) {
                    // Checked before each child, so a dispose lets the current load finish and
                    // skips the rest.
                    if (disposed) {
                        break
                    }
                    model.loadChildren(fileFilter)
                }
            }
            .observeOn(mainUIScheduler)
            .doOnNext {
                activeActions.remove(this)
            }.map { this }
    }

    override fun dispose() {
        super.dispose()
        // Read by the background loop.
        disposed = true
    }
}
