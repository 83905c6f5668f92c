/*
 * Tells the bundle's shape handler manager to restore the user provider whenever a quit-transform
 * action passes through; the action itself is not read.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.selection.QuitTransformAction
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager
import io.reactivex.rxjava3.functions.Consumer

class RestoreUserProviderConsumer(private val bundle: EditorBundle) : Consumer<QuitTransformAction> {
    override fun accept(t: QuitTransformAction) {
        bundle.shapeHandlerManager().restoreUserProvider()
    }
}
