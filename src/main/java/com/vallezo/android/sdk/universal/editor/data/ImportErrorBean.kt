package com.vallezo.android.sdk.universal.editor.data

/**
 * 导入异常
 */
data class ImportErrorBean (
    val name:String,
    val throwable:Throwable? = null
)
