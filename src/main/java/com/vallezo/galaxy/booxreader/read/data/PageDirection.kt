/*
 * Page-turn directions, where NONE means no direction has been set.
 */
package com.vallezo.galaxy.booxreader.read.data

/**
 * 翻页方向
 */
enum class PageDirection {
    NONE,
    /**
     * 上一页
     */
    PREV,
    /**
     * 下一页
     */
    NEXT,
}
