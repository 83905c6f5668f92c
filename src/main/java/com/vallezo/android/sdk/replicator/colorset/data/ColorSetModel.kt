/*
 * Holds one named palette of color ints; when defaults load, name is filled from the resource
 * named by nameRes.
 */
package com.vallezo.android.sdk.replicator.colorset.data

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class ColorSetModel : BaseReplicatorModel() {
    var name: String = ""
    var nameRes: String = ""
    var colors: List<Int> = emptyList()
    var preset: Boolean = true
    var orderIndex:Long = -1
}
