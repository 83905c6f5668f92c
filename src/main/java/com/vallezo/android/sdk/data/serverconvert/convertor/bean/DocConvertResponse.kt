/*
 * Conversion reply: ResponeData carrying a list of per-file results.
 */
package com.vallezo.android.sdk.data.serverconvert.convertor.bean

import com.vallezo.android.sdk.data.common.data.ResponeData

class DocConvertResponse: ResponeData<List<DocConvertResponseBean>>()
