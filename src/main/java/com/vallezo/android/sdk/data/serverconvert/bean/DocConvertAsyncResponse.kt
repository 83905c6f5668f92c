/*
 * Typed ResponeData wrapper whose payload is a list of ConvertAsyncResult.
 */
package com.vallezo.android.sdk.data.serverconvert.bean

import com.vallezo.android.sdk.data.common.data.ResponeData

class DocConvertAsyncResponse : ResponeData<List<ConvertAsyncResult>>()
