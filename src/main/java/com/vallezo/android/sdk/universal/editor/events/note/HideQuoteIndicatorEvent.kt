/*
 * Holds the list of ExcerptCollectionModel entries passed in, exposed as the read-only property
 * removedExcerptCollectionList.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel

class HideQuoteIndicatorEvent(
    val removedExcerptCollectionList: List<ExcerptCollectionModel>
)
