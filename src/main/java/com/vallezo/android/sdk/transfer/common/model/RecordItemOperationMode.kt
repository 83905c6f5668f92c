/*
 * Integer codes for the operation mode applied to record list items.
 */
package com.vallezo.android.sdk.transfer.common.model

const val OPERATION_MODE_NONE = 0 //无操作
const val OPERATION_MODE_SELECT = 1 // 选中操作
const val OPERATION_MODE_DELETE = 2 //删除操作
