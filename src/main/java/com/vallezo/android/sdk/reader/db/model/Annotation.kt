/*
 * Holds one reader annotation as a ReaderBaseData record created with type code 1. It keeps older
 * and current position strings side by side. Fields marked with JSONField serialize and
 * deserialize false stay in memory only and are skipped by fastjson2.
 */
package com.vallezo.android.sdk.reader.db.model

import android.graphics.RectF
import com.alibaba.fastjson2.annotation.JSONField

class Annotation : ReaderBaseData(1) {
    var status: Int = 0

    var documentUniqueId: String = ""

    var quote = ""
    var startPosition = ""
    var endPosition = ""
    /**
     * -1 marks an unset integer position; pageNumber uses the same sentinel.
     */
    var startPositionInt: Int = -1
    var endPositionInt: Int = -1
    var note: String = ""
    @JSONField(serialize = false, deserialize = false)
    var linkPageNum = 0
    var linkNote: String = ""

    var application: String = ""

    @Deprecated("see {@link #positionV2}")
    var position: String = ""

    @Deprecated("see {@link #positionV3}")
    var positionV2: String = ""

    /**
     * Current position string, replacing the deprecated position and positionV2.
     */
    var positionV3: String = ""

    var pageNumber: Int = -1

    /**
     * Unlike screenRects, these rectangles carry no JSONField exclusion, so they are persisted.
     */
    var rectangles : List<RectF> = ArrayList()

    var oldStartPosition: String = ""
    var oldEndPosition: String = ""

    /**
     * Defaults to 4, the same as the positionVersion default.
     */
    var positionType: Int = 4

    // position 的解析版本
    var positionVersion: Int = 4

    // 窄边条背景颜色，线条颜色，宽边条线条颜色
    var color: Int = -1

    // 标注方式，如画线，四角框对应不同的解析工具类
    var shape: Int = -1

    // 笔记对应的章节
    var chapter: String = ""

    //对应writer的MetaBean.id
    var objId: String = ""

    // reflow类型书籍划线时的展开态页号
    var pageXPath: String = ""

    // reflow类型书籍划线时的起始点坐标
    var startXPath: String = ""

    // reflow类型书籍划线时的结束点坐标
    var endXPath: String = ""

    // java类型划线数据，留给上层FastJson序列化数据
    var customAttr: String = ""

    // 划线屏幕矩形，不参与序列化
    @JSONField(serialize = false, deserialize = false)
    val screenRects: MutableList<RectF> = mutableListOf()

    // 仅在内存中保存的引用值，不参与序列化
    @JSONField(serialize = false, deserialize = false)
    val originQuote: String = ""
}
