/*
 * Internal predicate returning true for any shape list with one or more elements and false when it
 * is empty.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.note.common.shape.Shape

import io.reactivex.rxjava3.functions.Predicate

internal object NonEmptyShapeListPredicate : Predicate<List<Shape>>{

  override fun test(it: List<Shape>): Boolean = it.isNotEmpty()
}
