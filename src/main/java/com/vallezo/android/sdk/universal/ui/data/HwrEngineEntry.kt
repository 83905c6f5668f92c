/*
 * Serializable pairing of a function key with the name of the engine used for it.
 */
package com.vallezo.android.sdk.universal.ui.data

import java.io.Serializable

class HwrEngineEntry : Serializable {
    var functionKey:String = ""
    var engineName:String = ""
}
