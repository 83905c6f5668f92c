/*
 * Maps a finished virtual-page update to true, so that updateVirtualPages can expose an
 * Observable<Boolean>.
 */
package com.vallezo.android.sdk.universal.editor.action.extension

import com.vallezo.android.sdk.universal.editor.action.page.UpdateVirtualPageAction
import io.reactivex.rxjava3.functions.Function

internal object TrueResultMapper : Function<UpdateVirtualPageAction, Boolean> {
    override fun apply(t: UpdateVirtualPageAction): Boolean = true
}
