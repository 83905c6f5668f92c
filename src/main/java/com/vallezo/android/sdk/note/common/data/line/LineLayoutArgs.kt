package com.vallezo.android.sdk.note.common.data.line

/**
 * The layout of a page's ruled lines, handed to a render context; the render context only holds
 * it (and drops it on reset), so it carries nothing yet.
 */
class LineLayoutArgs
