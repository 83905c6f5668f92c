/*
 * Predicate that passes a shape list only when it holds at least one shape.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.note.common.shape.Shape
import io.reactivex.rxjava3.functions.Predicate

internal class NonEmptyShapeListPredicate2 : Predicate<List<Shape>> {

    companion object {
        /**
         * A single stateless instance is shared by all callers.
         */
        val instance = NonEmptyShapeListPredicate2()
    }

    override fun test(it: List<Shape>): Boolean {
        // An empty list yields false, and any non-empty list yields true.
        return it.isNotEmpty()
    }
}
