/*
 * Carries a ReaderPosition that can be replaced after creation, and a content path string that
 * cannot.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.reader.api.ReaderPosition

data class GotoLinkPositionEvent(var position: ReaderPosition,
                                      val contentPath: String)
