/*
 * One element of the list a DocConvertResponse carries, with every field nullable.
 */
package com.vallezo.android.sdk.data.serverconvert.bean

class DocConvertResult {
    var key: String? = null
    var filename: String? = null
    var md5: String? = null
    var url: String? = null
}
