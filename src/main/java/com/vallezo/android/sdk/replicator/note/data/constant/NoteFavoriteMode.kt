/*
 * Favorite flag for notes: 1 marks a favorite and 0 does not.
 */
package com.vallezo.android.sdk.replicator.note.data.constant

object NoteFavoriteMode {
    const val FAVORITE = 1
    const val UNFAVORITE = 0
}
