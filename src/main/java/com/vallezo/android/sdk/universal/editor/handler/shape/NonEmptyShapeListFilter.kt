/*
 * Internal predicate that keeps a shape list only when it holds at least one shape.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.note.common.shape.Shape

import io.reactivex.rxjava3.functions.Predicate

internal object NonEmptyShapeListFilter: Predicate<List<Shape>> {

    override fun test(it: List<Shape>): Boolean = it.isNotEmpty()
}
