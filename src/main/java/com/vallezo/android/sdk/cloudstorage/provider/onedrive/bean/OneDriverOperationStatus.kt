/*
 * Represents the state of an asynchronous operation. isComplete is true only for the exact,
 * case-sensitive status "completed", and a null status counts as not complete.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean

import java.io.Serializable

class OneDriverOperationStatus :Serializable{
    var resourceId:String? = null
    var operation: String? = null
    var percentageComplete: Float = 0.0f
    var status: String? = null
    val isComplete :Boolean
       get() = status.equals("completed")
}
