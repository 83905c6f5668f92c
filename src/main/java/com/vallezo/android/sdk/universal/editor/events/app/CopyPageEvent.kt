package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.universal.editor.data.CopyPageArgs

/**
 * 发送复制页事件
 * */
data class CopyPageEvent(var copyArgsList: List<CopyPageArgs>)
