/*
 * Groups an optional excerpt info bean with the excerpt collection models that go with a deletion.
 */
package com.vallezo.android.sdk.note.common.data.excerpt

import com.vallezo.android.sdk.replicator.note.data.excerpt.ExcerptInfoBean
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel

data class DeleteExcerptResult(
    val excerptInfoBean: ExcerptInfoBean?,
    val excerptCollectionList: List<ExcerptCollectionModel>,
)
