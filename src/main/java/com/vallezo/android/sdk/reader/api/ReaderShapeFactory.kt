/*
 * Declares one constructor per annotation kind, each returning a ReaderShape. Every method takes a
 * ReaderShapeData for shared attributes such as ids, bounds, matrix and stroke settings, then
 * inputs specific to that kind. Line and area shapes take vertex arrays, and brush and marker
 * strokes take paired real and render point arrays. Image-like shapes take a ready bitmap, and
 * free text takes text runs with font settings. Circle, square and polygon take a fillColor
 * argument separate from the data's own fillColor field.
 */
package com.vallezo.android.sdk.reader.api

import android.graphics.Bitmap

import com.vallezo.android.sdk.neopdf.PdfTextRun

/**
 * 标注工厂
 */
interface ReaderShapeFactory {
    /**
     * 圆形
     */
    fun createCircleShape(data: ReaderShapeData, fillColor: Int, bitmap: Bitmap): ReaderShape

    /**
     * 方形
     */
    fun createSquareShape(data: ReaderShapeData, fillColor: Int, bitmap: Bitmap): ReaderShape

    /**
     * 直线
     */
    fun createLineShape(data: ReaderShapeData, vertices: FloatArray): ReaderShape

    /**
     * 波浪线
     */
    fun createWaveLineShape(data: ReaderShapeData, vertices: FloatArray): ReaderShape

    /**
     * 折线
     */
    fun createPolyLineShape(data: ReaderShapeData, vertices: FloatArray): ReaderShape

    /**
     * 多边形
     */
    fun createPolygonShape(data: ReaderShapeData, vertices: FloatArray, fillColor: Int, bitmap: Bitmap): ReaderShape

    /**
     * 毛笔
     */
    fun createBrushStrokeShape(
        data: ReaderShapeData,
        realPoints: FloatArray,
        renderPoints: FloatArray
    ): ReaderShape

    /**
     * Takes the same inputs as the brush stroke method above: a shared data record plus separate
     * real and render point arrays. Since the signatures match, only the method a caller picks
     * decides which stroke kind is created.
     */
    fun createNeoBrushStrokeShape(
        data: ReaderShapeData,
        realPoints: FloatArray,
        renderPoints: FloatArray
    ): ReaderShape

    /**
     * 荧光笔
     */
    fun createMarkerStrokeShape(
        data: ReaderShapeData,
        realPoints: FloatArray,
        renderPoints: FloatArray
    ): ReaderShape

    /**
     * 铅笔
     */
    fun createPencilStrokeShape(data: ReaderShapeData, vertices: FloatArray): ReaderShape

    /**
     * 炭笔
     */
    fun createCharcoalStrokeShape(
        data: ReaderShapeData,
        realPoints: FloatArray,
        renderBitmap: Bitmap,
    ): ReaderShape

    /**
     * 固定区域擦除
     */
    fun createAreaEraseShape(data: ReaderShapeData, vertices: FloatArray): ReaderShape

    /**
     * 固定区域柔性擦除
     */
    fun createOverlayEraseShape(data: ReaderShapeData, vertices: FloatArray): ReaderShape

    /**
     * 图片
     */
    fun createImageShape(data: ReaderShapeData, renderBitmap: Bitmap): ReaderShape

    /**
     * 链接
     */
    fun createLinkShape(data: ReaderShapeData, bitmap: Bitmap, linkDest:String, linkType:Int): ReaderShape

    /**
     * 音频
     */
    fun createAudioShape(
        data: ReaderShapeData,
        renderBitmap: Bitmap,
        wavData: ByteArray
    ): ReaderShape

    /**
     * 印章
     */
    fun createStampShape(data: ReaderShapeData, renderBitmap: Bitmap): ReaderShape

    /**
     * 附件
     */
    fun createAttachmentShape(data: ReaderShapeData, fileAttachmentPath: String, bitmap: Bitmap): ReaderShape

    /**
     * 文本框
     */
    fun createFreeTextShape(
        data: ReaderShapeData,
        text: String,
        fontColor: Int,
        runArray: Array<PdfTextRun>,
        richText: String,
        fontSize: Float,
    ): ReaderShape
}
