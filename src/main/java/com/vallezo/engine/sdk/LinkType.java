package com.vallezo.engine.sdk;

/**
 * JsonUtils writes these as ordinals, so keep the order and add new types only at the end.
 */
public enum LinkType {
    /**
     * 未知情况
     */
    UNKNOWN,

    /**
     * 没有加载到具体定位
     */
    NOT_LOADED,

    /**
     * 外部网站
     */
    WEBSITE,

    /**
     * 脚注的引用
     */
    FOOTNOTE_REF,

    /**
     * 脚注的内容
     */
    FOOTNOTE_CONTENT,

    /**
     * 目录的引用
     */
    TOC_REF,

    /**
     * 页脚的提示
     */
    FOOTNOTE_HINT,

    /**
     * 内容中对脚注的引用
     */
    FOOTNOTE_REF_CONTENT,

    /**
     * 普通位置回跳
     */
    NORMAL_POSITION
}
