/*
 * Builds the reader's shape objects for the PDF engine. Each factory method takes a fresh
 * PdfShapeInfo of one kind and fills the shared fields from ReaderShapeData through
 * setupShapeWithData. It then sets that kind's own fields (points, vertices, bitmap, audio, text
 * or link data) and wraps the result in a NeoPdfShape. Because the shared copy runs first, any
 * field a method sets afterwards in its apply block replaces the copied value. The factory keeps
 * no state between calls.
 */
package com.vallezo.android.sdk.reader.plugins.neopdf

import android.graphics.Bitmap
import android.graphics.Color
import com.vallezo.android.sdk.base.extension.getMatrixValue
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.neopdf.PdfTextRun
import com.vallezo.android.sdk.reader.api.ReaderShape
import com.vallezo.android.sdk.reader.api.ReaderShapeData
import com.vallezo.android.sdk.reader.api.ReaderShapeFactory

/**
 * Stateless implementation of ReaderShapeFactory. It is safe to share one instance, since every
 * method works only on its arguments and a newly created PdfShapeInfo.
 */
class NeoPdfShapeFactory : ReaderShapeFactory {

    /**
     * Stroke shapes carry two point arrays, realPoints and renderPoints, stored as given. This
     * method and the marker and plain brush methods below differ only in the PdfShapeInfo kind
     * they start from.
     */
    override fun createNeoBrushStrokeShape(data: ReaderShapeData, realPoints: FloatArray, renderPoints: FloatArray): ReaderShape {
        return NeoPdfShape(setupShapeWithData(PdfShapeInfo.createNeoBrushStrokeShape(), data).apply {
            this.realPoints = realPoints
            this.renderPoints = renderPoints
        })
    }

    override fun createMarkerStrokeShape(data: ReaderShapeData, realPoints: FloatArray, renderPoints: FloatArray): ReaderShape {
        return NeoPdfShape(setupShapeWithData(PdfShapeInfo.createMarkerStrokeShape(), data).apply {
            this.realPoints = realPoints
            this.renderPoints = renderPoints
        })
    }

    override fun createBrushStrokeShape(data: ReaderShapeData, realPoints: FloatArray, renderPoints: FloatArray): ReaderShape {
        return NeoPdfShape(setupShapeWithData(PdfShapeInfo.createBrushStrokeShape(), data).apply {
            this.realPoints = realPoints
            this.renderPoints = renderPoints
        })
    }

    /**
     * The charcoal stroke keeps realPoints but stores a ready-rendered bitmap where the other
     * strokes store renderPoints.
     */
    override fun createCharcoalStrokeShape(data: ReaderShapeData, realPoints: FloatArray, renderBitmap: Bitmap): ReaderShape {
        return NeoPdfShape(setupShapeWithData(PdfShapeInfo.createCharcoalStrokeShape(), data).apply {
            this.realPoints = realPoints
            this.bitmap = renderBitmap
        })
    }

    /**
     * The pencil stroke stores only a vertex array and has no separate real and render point sets.
     */
    override fun createPencilStrokeShape(data: ReaderShapeData, vertices: FloatArray): ReaderShape {
        return NeoPdfShape(setupShapeWithData(PdfShapeInfo.createPencilStrokeShape(), data).apply {
            this.vertices = vertices
        })
    }

    /**
     * The color is set to white after the shared copy, so data.strokeColor is discarded. fillColor
     * and strokeWidth keep the values taken from data.
     */
    override fun createOverlayEraseShape(data: ReaderShapeData, vertices: FloatArray): ReaderShape {
        return NeoPdfShape(setupShapeWithData(PdfShapeInfo.createOverlayEraserShape(), data).apply {
            this.vertices = vertices
            color = Color.WHITE
        })
    }

    /**
     * The stroke color, fill color and width are all forced after the shared copy. For example, a
     * data.strokeWidth of 5f still ends up as 0.1f here.
     */
    override fun createAreaEraseShape(data: ReaderShapeData, vertices: FloatArray): ReaderShape {
        return NeoPdfShape(setupShapeWithData(PdfShapeInfo.createAreaEraserShape(), data).apply {
            this.vertices = vertices
            fillColor = Color.WHITE
            color = Color.WHITE
            strokeWidth = 0.1f
        })
    }

    override fun createLineShape(data: ReaderShapeData, vertices: FloatArray): ReaderShape {
        return NeoPdfShape(setupShapeWithData(PdfShapeInfo.createLineShape(), data).apply {
            this.vertices = vertices
        })
    }

    /**
     * The fillColor argument overwrites the data.fillColor value that setupShapeWithData copied a
     * moment earlier. The same holds for the circle and polygon methods.
     */
    override fun createSquareShape(data: ReaderShapeData, fillColor: Int, bitmap: Bitmap): ReaderShape {
        return NeoPdfShape(setupShapeWithData(PdfShapeInfo.createSquareShape(), data).apply {
            this.fillColor = fillColor
            this.bitmap = bitmap
        })
    }

    override fun createPolyLineShape(data: ReaderShapeData, vertices: FloatArray): ReaderShape {
        return NeoPdfShape(setupShapeWithData(PdfShapeInfo.createPolyLineShape(), data).apply {
            this.vertices = vertices
        })
    }

    override fun createCircleShape(data: ReaderShapeData, fillColor: Int, bitmap: Bitmap): ReaderShape {
        return NeoPdfShape(setupShapeWithData(PdfShapeInfo.createCircleShape(), data).apply {
            this.fillColor = fillColor
            this.bitmap = bitmap
        })
    }

    override fun createPolygonShape(data: ReaderShapeData, vertices: FloatArray, fillColor: Int, bitmap: Bitmap): ReaderShape {
        return NeoPdfShape(setupShapeWithData(PdfShapeInfo.createPolygonShape(), data).apply {
            this.vertices = vertices
            this.fillColor = fillColor
            this.bitmap = bitmap
        })
    }

    /**
     * The wave length and peak come from data but are not among the fields setupShapeWithData
     * copies. That makes this method the only place they reach the PdfShapeInfo.
     */
    override fun createWaveLineShape(data: ReaderShapeData, vertices: FloatArray): ReaderShape {
        val neoPdfShapeInfo = setupShapeWithData(PdfShapeInfo.createWavyLineShape(), data).apply {
            strokeWavyLength = data.strokeWavyLength
            strokeWavyPeak = data.strokeWavyPeak
            this.vertices = vertices
        }
        return NeoPdfShape(neoPdfShapeInfo)
    }

    /**
     * The sound shape pairs its icon bitmap with the raw wav byte array, stored without any
     * conversion.
     */
    override fun createAudioShape(data: ReaderShapeData, renderBitmap: Bitmap, wavData: ByteArray): ReaderShape {
        val neoPdfShapeInfo = setupShapeWithData(PdfShapeInfo.createSoundShape(), data).apply {
            this.bitmap = renderBitmap
            this.wavData = wavData
        }
        return NeoPdfShape(neoPdfShapeInfo)
    }

    override fun createStampShape(data: ReaderShapeData, renderBitmap: Bitmap): ReaderShape {
        val neoPdfShapeInfo = setupShapeWithData(PdfShapeInfo.createStampShape(), data).apply {
            this.bitmap = renderBitmap
        }
        return NeoPdfShape(neoPdfShapeInfo)
    }

    /**
     * fontColor goes into fontcolor, which is a separate field from the stroke color copied from
     * data. The plain text, richText and textRuns are all stored side by side as passed.
     */
    override fun createFreeTextShape(data: ReaderShapeData, text: String, fontColor: Int, runArray: Array<PdfTextRun>, richText: String, fontSize: Float): ReaderShape {
        return NeoPdfShape(setupShapeWithData(PdfShapeInfo.createFreeTextShape(), data).apply {
            this.text = text
            this.fontcolor = fontColor
            this.richText = richText
            this.textRuns = runArray
            this.fontSize = fontSize
        })
    }

    /**
     * Only the path string is stored, so the shape holds a reference to the attachment rather than
     * its contents.
     */
    override fun createAttachmentShape(data: ReaderShapeData, fileAttachmentPath: String, bitmap: Bitmap): ReaderShape {
        val shape = NeoPdfShape(setupShapeWithData(PdfShapeInfo.createAttachmentShape(), data).apply {
            this.bitmap = bitmap
            this.fileAttachmentPath = fileAttachmentPath
        })
        return shape
    }

    /**
     * linkDest and linkType are stored unchanged, and no check ties the destination string to the
     * type.
     */
    override fun createLinkShape(data: ReaderShapeData, bitmap: Bitmap, linkDest: String, linkType: Int): ReaderShape {
        return NeoPdfShape(setupShapeWithData(PdfShapeInfo.createLinkShape(), data).apply {
            this.bitmap = bitmap
            this.linkDest = linkDest
            this.linkType = linkType
        })
    }

    override fun createImageShape(data: ReaderShapeData, renderBitmap: Bitmap): ReaderShape {
        return NeoPdfShape(setupShapeWithData(PdfShapeInfo.createImageShape(), data).apply {
            this.bitmap = renderBitmap
        })
    }

    /**
     * Mutates and returns the same PdfShapeInfo it receives, so a caller passing a shared instance
     * would see it changed. Callers here always pass a newly created one and may then override any
     * field it sets.
     */
    fun setupShapeWithData(shape: PdfShapeInfo, data: ReaderShapeData): PdfShapeInfo {
        return shape.apply {
            id = data.id
            objId = data.objectId
            layerId = data.layerId
            author = data.author
            rect = data.bounds
            color = data.strokeColor
            fillColor = data.fillColor
            strokeWidth = data.strokeWidth
            strokeDashArray = data.strokeDashArray
            strokeDashPhase = data.strokeDashPhase
            lineArrowDirection = data.lineArrowDirection
            resourceId = data.resourceId
            // The matrix is the only field that goes through a conversion, getMatrixValue, instead
            // of being assigned directly.
            matrix = getMatrixValue(data.matrix)
            extraAttr = data.extraAttr
            customAttr = data.customAttr
        }
    }
}
