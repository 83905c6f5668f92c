/*
 * Filter predicate that lets through only non-empty lists of box info, dropping empty emissions.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.geometry.data.BoxInfo

import io.reactivex.rxjava3.functions.Predicate

internal object NonEmptyBoxInfoListPredicate: Predicate<List<BoxInfo>> {

    override fun test(it: List<BoxInfo>): Boolean =  it.isNotEmpty()
}
