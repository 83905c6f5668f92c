/*
 * Wraps a CBoxDocument as an (x, y) function that delegates to its isCanExtendToLastText check.
 */
package com.vallezo.android.sdk.reader.cbox

private class CanExtendSelectionToLastTextReference(val receiver: CBoxDocument) :
    Function2<Float, Float, Boolean> {

    override fun invoke(x: Float, y: Float): Boolean {
        return receiver.isCanExtendToLastText(x, y)
    }

}
