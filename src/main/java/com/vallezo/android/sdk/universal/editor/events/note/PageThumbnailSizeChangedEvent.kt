/*
 * Wraps one value typed Any, which must be non-null, so the constructor checks nothing but
 * nullness.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class PageThumbnailSizeChangedEvent(val thumbnailSizeType: Any)
