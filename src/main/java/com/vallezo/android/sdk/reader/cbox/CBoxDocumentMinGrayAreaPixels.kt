/*
 * Supplies the fixed value 1000 on every call.
 */
package com.vallezo.android.sdk.reader.cbox

private object CBoxDocumentMinGrayAreaPixels : Function0<Int> {
    override fun invoke(): Int {
        return 1000
    }
}
