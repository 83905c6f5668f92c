/*
 * Wraps a single reader image for an image-viewing event.
 */
package com.vallezo.android.sdk.universal.editor.events.reader

import com.vallezo.android.sdk.reader.api.ReaderImage

class ViewImageEvent(val readerImage: ReaderImage)
