package com.drarorix.android.font;

import android.graphics.Typeface;

import com.vallezo.harfbuzz.graphics.HBTypeface;

import java.util.List;
import java.util.Map;

/**
 * Supplies typefaces to FontManager. getDefTypefaces must contain at least one non-empty list, or
 * FontManager's fallback throws IllegalArgumentException.
 */
public interface FontProvider {

    /**
     * 自定义默认字体, 与输入的text无关
     */
    String[] getDefaultFont();

    /**
     * 默认字体, key 为 Lang.CN(zh-CN) 或 Lang.EN(en)
     */
    Map<String, List<HBTypeface>> getDefTypefaces();

    /**
     * 释放 Typeface 实例
     */
    void release();

    /**
     * 通过字体名字获取 {@link HBTypeface} 实例
     *
     * @param name 字体名称/文件名字
     * @return HBTypeface
     */
    HBTypeface getHBTypeface(String name);

    /**
     * 通过字体名字获取 Typeface 实例
     *
     * @param name 字体名称/文件名字
     * @return Typeface
     */
    Typeface getTypeface(String name);

    /**
     * 获取字体库的目录
     */
    String getFontPath();
}
