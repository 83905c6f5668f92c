/*
 * Serializable list of engine entries, empty by default.
 */
package com.vallezo.android.sdk.universal.ui.data

import java.io.Serializable

class HwrRecognizerConfig : Serializable {
    var engineEntryList: List<HwrEngineEntry> = ArrayList<HwrEngineEntry>()
}
