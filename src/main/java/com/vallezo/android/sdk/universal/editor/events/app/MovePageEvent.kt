/*
 * Holds a reassignable MovePageArgs, defaulting to a new MovePageArgs when constructed without
 * arguments.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.universal.editor.data.MovePageArgs

data class MovePageEvent (var movePageArgs: MovePageArgs = MovePageArgs())
