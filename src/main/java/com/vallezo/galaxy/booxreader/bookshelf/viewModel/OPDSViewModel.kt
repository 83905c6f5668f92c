/*
 * Loads the OPDS directory listing through `LoadOPDSDirectoryAction` with the shared document
 * collection bundle and the given activity as context. It emits a pair of item lists.
 */
package com.vallezo.galaxy.booxreader.bookshelf.viewModel

import android.app.Activity
import com.vallezo.galaxy.booxreader.bookshelf.action.LoadOPDSDirectoryAction
import com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

class OPDSViewModel : BaseViewModel() {
    val bundle: DocumentCollectionBundle = AppBundle.docCollectionBundle

     fun loadData(activity: Activity): Observable<Pair<List<OPDSItemViewModel>, List<OPDSItemViewModel>>>
             = LoadOPDSDirectoryAction(bundle).setActivityContext(activity).build()
}
