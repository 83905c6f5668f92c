package com.vallezo.android.sdk.data.serverconvert.bean

import com.vallezo.android.sdk.data.common.data.ResponeData

/**
 * 轮询结果
 * */
class QueryConvertResultResponse : ResponeData<QueryDocDataBean>()
