/*
 * Predicate that accepts a shape list only when it is non-empty.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.note.common.shape.Shape
import io.reactivex.rxjava3.functions.Predicate

internal class ShapeListNonEmptyPredicate : Predicate<List<Shape>> {

    companion object {
        val instance = ShapeListNonEmptyPredicate()
    }

    override fun test(it: List<Shape>): Boolean {
        // Returns false for an empty list and true once it has one or more shapes.
        return it.isNotEmpty()
    }
}
