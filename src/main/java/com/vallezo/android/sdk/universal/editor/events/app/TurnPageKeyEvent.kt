package com.vallezo.android.sdk.universal.editor.events.app

import android.view.KeyEvent

/**
 * Plain class pairing an Int keyCode with an Android KeyEvent; equality is identity-based.
 */
class TurnPageKeyEvent(val keyCode: Int, val event: KeyEvent)
