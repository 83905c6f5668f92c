/*
 * Serves audio shapes in two ways. First, it builds an audio card view, or a bitmap of it at scale
 * 1, showing a title, rounded duration and file size, with the title cut to fit a maximum width.
 * Second, it finds the text files stored with an audio shape in its document's resource directory,
 * by the name prefix "shape-" plus the shape id. Those files are sorted by the timestamp after the
 * last dash in their base name, so deleteAudioTextFiles removes them in that order.
 */
package com.vallezo.android.sdk.note.common.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.vallezo.android.sdk.base.extension.loadBitmap
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.path.ResourcePaths
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.`object`.AudioShape
import com.vallezo.android.sdk.replicator.note.data.resource.ShapeResource
import onyx.org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.math.NumberUtils
import java.io.File
import java.io.IOException
import java.util.Collections

object ShapeAudioUtils {
    private const val SHAPE_PREFIX = "shape-"
    /**
     * Renders at scale 1 and returns null in the same cases as createAudioView.
     */
    fun createAudioBitmap(resource: ShapeResource?, width: Int, height: Int): Bitmap? {
        val audioView = createAudioView(resource, width, height, NumberUtils.FLOAT_ONE)
        return audioView?.loadBitmap()
    }

    @SuppressLint("InflateParams")
    fun createAudioView(resource: ShapeResource?, width: Int, height: Int, renderScale: Float): View? {
        // A missing resource or a non-positive size gives null rather than a view with no size.
        resource ?: return null
        if (width <= 0 || height <= 0) {
            return null
        }

        val inflate = LayoutInflater.from(ResManager.appContext).inflate(R.layout.layout_audio_shape, null)
        val tvAudioName = inflate.findViewById<TextView>(R.id.audioName)
        val tvAudioDuration = inflate.findViewById<TextView>(R.id.audioDuration)
        val tvAudioSize = inflate.findViewById<TextView>(R.id.audioSize)
        tvAudioName.text = getAudioName(resource, renderScale)
        tvAudioDuration.text = DateTimeUtil.formatDurationSecondRoundUp(resource.audioDuration)
        tvAudioSize.text = FileUtils.getDisplayFileSize(resource.path)
        inflate.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        // The view is returned already measured and laid out at exactly width by height, ready to
        // draw.
        inflate.layout(0, 0, inflate.measuredWidth, inflate.measuredHeight)
        return inflate
    }

    /**
     * Returns null when the resource or its path is missing, an empty string when there is no
     * title, and otherwise the title, shortened if it is too wide.
     */
    fun getAudioName(resource: ShapeResource?, renderScale: Float): String? {
        if (resource == null || StringUtils.isBlank(resource.path)) {
            return null
        }
        var audioName = resource.title ?: return ""
        // Sets the text size on the shared AudioShape.textPaint, so the size from the last call
        // stays on that paint for any other user.
        AudioShape.textPaint.textSize = AudioShape.AUDIO_SHAPE_TEXT_SIZE * renderScale
        val textWidth = AudioShape.textPaint.measureText(audioName)
        if (textWidth >= AudioShape.AUDIO_SHAPE_TEXT_MAX_WIDTH) {
            val fullNameLen = audioName.length
            // Keeps a share of the characters equal to the share of the width that fits. Example:
            // max width 200, measured width 400 and 20 characters keep 10 characters, then "..."
            // is added.
            val visibilityLen = (AudioShape.AUDIO_SHAPE_TEXT_MAX_WIDTH / textWidth * fullNameLen).toInt()
            val visibilityName = audioName.substring(0, visibilityLen)
            audioName = "$visibilityName..."
        }
        return audioName
    }

    private fun buildShapePrefix(shapeId: String): String {
        return SHAPE_PREFIX + shapeId
    }

    @Throws(IOException::class)
    fun deleteAudioTextFiles(audioShape: Shape) {
        for (file in getAudioTextFiles(audioShape)) {
            FileUtils.deleteFile(file)
        }
    }

    @Throws(IOException::class)
    fun getAudioTextFiles(audioShape: Shape): List<File> {
        return listAudioTextFilesInDir(ResourcePaths.appResourceDataDir(audioShape.documentUniqueId).toAbsolutePath().toString(), audioShape.shapeUniqueId)
    }

    private fun listAudioTextFilesInDir(fileDir: String, shapeId: String): List<File> {
        val prefix = buildShapePrefix(shapeId)
        // Only files whose names start with "shape-<shapeId>" are kept.
        val audioTextFiles = FileUtils.listAllFiles(fileDir) { file: File, s: String -> s.startsWith(prefix) }
        // oldest first, by the timestamp at the end of the file name
        Collections.sort(audioTextFiles) { o1: File, o2: File ->
            (getTimestampFromFileName(o1) - getTimestampFromFileName(o2)).toInt()
        }
        return audioTextFiles
    }

    /**
     * Takes the text after the last dash in the base name, so "shape-abc-1700" gives 1700. A name
     * with no dash is read whole, and any text that is not a number makes toLong throw.
     */
    private fun getTimestampFromFileName(file: File): Long {
        val baseName = FilenameUtils.getBaseName(file.getName())
        val timestampStr = baseName.substring(baseName.lastIndexOf("-") + 1)
        return timestampStr.toLong()
    }
}
