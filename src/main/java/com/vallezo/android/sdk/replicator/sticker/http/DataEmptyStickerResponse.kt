/*
 * Response type whose data payload is untyped and may be null.
 */
package com.vallezo.android.sdk.replicator.sticker.http

import com.vallezo.android.sdk.data.common.data.ResponeData

class DataEmptyStickerResponse : ResponeData<Any?>()
