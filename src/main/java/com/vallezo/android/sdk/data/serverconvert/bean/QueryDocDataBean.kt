/*
 * Payload of a QueryConvertResultResponse: key, ticket, URL, request params, file name, MD5 and
 * timestamps, plus status and waiting defaulting to 0.
 */
package com.vallezo.android.sdk.data.serverconvert.bean

class QueryDocDataBean {
    var key: String? = null
    var url: String? = null
    var params: ConvertRequestBody? = null
    var status = 0
    var createdAt: String? = null
    var updateAt: String? = null
    var fileName: String? = null
    var md5: String? = null
    var ticket: String? = null
    var waiting: Int = 0
}
