/*
 * Bundles a hit-tested shape, its virtual page box and one excerpt collection for a quote popup.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel

/**
 * Unlike the excerpt popup args, this holds a single collection, no note models and no highlight
 * flag.
 */
class ShowQuotePopupArgs(val hitTestVirtualPage: BoxInfo,
                           val hitTestShape: Shape,
                           val excerptCollection: ExcerptCollectionModel)
