/*
 * As a data class, two instances with equal linkBean values compare equal and hash alike.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean

data class GotoLinkEvent(val linkBean: ShapeLinkBean)
