package com.vallezo.android.sdk.universal.editor.display

import android.content.Context
import android.util.AttributeSet

/**
 * The reader's editor view (fragment_read_book). Its offset on screen is moved through its layout
 * margins by the reader's status layout; drawing and touch are EditorView's.
 */
open class OffsetAdjustableEditorView(context: Context, attrs: AttributeSet) : EditorView(context, attrs)
