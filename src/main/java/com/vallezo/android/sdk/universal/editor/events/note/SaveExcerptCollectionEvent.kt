/*
 * Its args field is a var, so unlike the sibling classes' val fields it can be replaced later.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.data.excerpt.SaveExcerptCollectionArgs

class SaveExcerptCollectionEvent(var args: SaveExcerptCollectionArgs)
