/*
 * Gives every library action the shared LibraryBundle's reader database bundle and dispatcher,
 * which subclasses pass to their requests and rxObservable.
 */
package com.vallezo.android.sdk.transfer.library.action

import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.library.data.LibraryBundle

abstract class BaseLibraryAction<T : Any> : RxBaseCoroutineAction<T>() {

    val libraryBundle = LibraryBundle
    val dbBundle = libraryBundle.readerDBBundle
    val dispatcher = libraryBundle.dispatcher
}
