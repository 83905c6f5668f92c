/*
 * Casts any value to Boolean; a non-Boolean value throws ClassCastException.
 */
package com.vallezo.android.sdk.universal.editor.action.export

import io.reactivex.rxjava3.functions.Function

object ToBooleanCast: Function<Any, Boolean> {
    override fun apply(t: Any): Boolean {
        return t as Boolean
    }
}
