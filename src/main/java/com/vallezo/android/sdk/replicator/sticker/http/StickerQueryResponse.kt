/*
 * Sticker query response whose data is a nullable ComposedStickerData bundle.
 */
package com.vallezo.android.sdk.replicator.sticker.http

import com.vallezo.android.sdk.data.common.data.ResponeData

class StickerQueryResponse : ResponeData<ComposedStickerData?>()
