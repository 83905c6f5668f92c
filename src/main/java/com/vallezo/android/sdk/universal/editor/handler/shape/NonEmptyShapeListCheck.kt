/*
 * Predicate passing only non-empty shape lists; unlike its siblings it is public rather than
 * internal.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.note.common.shape.Shape

import io.reactivex.rxjava3.functions.Predicate

object NonEmptyShapeListCheck: Predicate<List<Shape>> {

  override fun test(it: List<Shape>) = it.isNotEmpty()
}
