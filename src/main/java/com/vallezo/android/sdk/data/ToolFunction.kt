package com.vallezo.android.sdk.data

/**
 * 笔记工具栏功能
 */
enum class ToolFunction {
    // 录音
    RECORD_AUDIO,
    // 拍照
    PHOTO,
    // 截图
    SCREENSHOT,
    // 同步
    CLOUD_SYNC,
    // -------------具体操作-------------
    // 图层
    LAYER,
    // 添加页面
    ADD_PAGE,
    // 更多设置
    MORE_SETTINGS,
    // 文档跳转
    DOC_SLIDE,
    // 切换书写模式
    WRITING_MODE,
}
