package com.vallezo.android.sdk.data

/**
 * Declaration order fixes each ordinal, so new types go at the end.
 */
enum class TagAddType {
    NOTE,//添加笔记标签
    PAGE//添加页面标签
}
