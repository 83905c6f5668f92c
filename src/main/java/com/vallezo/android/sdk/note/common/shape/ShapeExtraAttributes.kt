/*
 * Gives a shape one nullable slot for its extra attribute bean.
 */
package com.vallezo.android.sdk.note.common.shape

import com.vallezo.android.sdk.replicator.note.data.shape.ShapeExtraBean

interface ShapeExtraAttributes {

    var extraBean: ShapeExtraBean?
}
