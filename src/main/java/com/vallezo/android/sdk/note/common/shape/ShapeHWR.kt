/*
 * Lets a shape expose a readable and replaceable ShapeHWRBean through hwrBean.
 */
package com.vallezo.android.sdk.note.common.shape

import com.vallezo.android.sdk.note.common.data.hwr.ShapeHWRBean

interface ShapeHWR {
    var hwrBean: ShapeHWRBean

}
