/*
 * Describes one backend's conversion flow: upload the source, request conversion, query it and
 * download the result, with init and release around it. Transfers report through a listener. The
 * two server requests return nullable responses and may throw IOException.
 */
package com.vallezo.android.sdk.data.serverconvert.convertor

import com.vallezo.android.sdk.data.serverconvert.bean.ConvertEntry
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.DocConvertResponse
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.QueryResponse
import java.io.IOException

interface IDocConvertor {
    fun release()

    fun init()

    @Throws(IOException::class)
    fun docConvert(convertEntry: ConvertEntry): DocConvertResponse?

    @Throws(IOException::class)
    fun queryDocConvert(convertEntry: ConvertEntry): QueryResponse?

    fun downloadFile(convertEntry: ConvertEntry, listener: OnFileTransferListener)
    fun uploadFile(convertEntry: ConvertEntry, listener: OnFileTransferListener)
}
