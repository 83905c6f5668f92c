/*
 * Plain class holding the open-document arguments; equals compares references, not the arguments
 * inside.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.universal.editor.data.OpenDocArgs

class DocumentOpenSuccessEvent(val openDocArgs: OpenDocArgs)
