/*
 * Kinds of searchable content; FTSProvider matches the string HWR against FTSContent.type.
 */
package com.vallezo.android.sdk.replicator.fts.model

enum class FTSContentType {
    PDF,
    TEXT_BOX,
    HWR
}
