/*
 * Event carrying an integer code, meant to be compared with the three constants below.
 */
package com.vallezo.android.sdk.textbox.event

class EditorLoadFontResultEvent(val code: Int) {

    companion object {
        const val SUCCESS = 0
        const val SYNTAX_ERROR = 1
        const val NETWORK_ERROR = 2
    }
}
