/*
 * Pairs an integer code with a ticket string; DocConvertAsyncResponse carries lists of these.
 */
package com.vallezo.android.sdk.data.serverconvert.bean

data class ConvertAsyncResult(
        var code:Int,
        var ticket:String
)
