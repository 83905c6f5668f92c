package com.vallezo.android.sdk.data.serverconvert.bean

import com.vallezo.android.sdk.data.common.data.ResponeData

/**
 * 解析文档响应
 * */
class DocConvertResponse : ResponeData<List<DocConvertResult>>()
