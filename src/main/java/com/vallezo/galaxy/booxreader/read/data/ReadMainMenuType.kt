/*
 * Lists the menu panels the reader can show. Each panel has an icon id (default -1), a flag for
 * showing the bottom navigation bar and a flag for closing it by dragging. Both companion helpers
 * accept null. A null type counts as NONE and as not drag-closable.
 */
package com.vallezo.galaxy.booxreader.read.data

/**
 * 二级菜单类型
 */
enum class ReadMainMenuType constructor(
    val iconId: Int = -1,
    /** 是否展示底部的导航栏  */
    val showNavBar : Boolean = false,
    val canDragClose: Boolean = false
) {
    NONE(),

    /**
     * tts 语音命令控制条
     */
    TTS(),

    /**
     * 目录
     */
    TOC(showNavBar = true),

    /**
     * 进度
     */
    PROGRESS(showNavBar = true, canDragClose = true),

    /**
     * 日夜间模式（浅色模式|深色模式|跟随系统）
     */
    NIGHT_MODE(showNavBar = true),

    /**
     * theme 效果展示
     */
    Theme(showNavBar = true),

    THEME_FONT(),
    THEME_MORE(),

    /**
     * 全局设置面板
     */
    MORE_SETTING(showNavBar = true),

    /**
     * 自动阅读
     */
    AUTO_READER(),

    /**
     * 自动阅读菜单
     */
    AUTO_READER_MENU(),

    /**
     * Only PROGRESS sets canDragClose.
     */
    DOC_MORE_MENU(),;


    companion object {
        fun canDragClose(type: ReadMainMenuType?): Boolean {
            return type != null && type.canDragClose
        }

        fun isNone(type: ReadMainMenuType?): Boolean {
            return type == null || type == NONE
        }
    }
}
