/*
 * Renders a file attachment as a bitmap card. It inflates a layout without a parent and fills in
 * the file name, display size and an icon chosen by file type. The view is then measured and laid
 * out at fixed dimension sizes, and the result is drawn into a Bitmap with loadBitmap.
 */
package com.vallezo.android.sdk.note.common.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vallezo.android.sdk.base.extension.loadBitmap
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.note.R
import onyx.org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

object ShapeAttachmentUtils {

    @SuppressLint("InflateParams")
    fun createAttachmentBitmap(filePath: String?): Bitmap? {
        // A null or blank path is logged under the ShapeUtils class and returns null, so no card
        // is built.
        if (filePath == null || StringUtils.isBlank(filePath)) {
            Debug.e(
                ShapeUtils::class.java,
                "null file path"
            )
            return null
        }
        val width =
            ResManager.getDimens(R.dimen.attachment_shape_width)
        val height =
            ResManager.getDimens(R.dimen.attachment_shape_height)
        val inflate = LayoutInflater.from(ResManager.getAppContext()).inflate(R.layout.layout_attachment_shape, null)
        val ivAttachment = inflate.findViewById<ImageView>(R.id.ic_attachment)
        val tvFileName = inflate.findViewById<TextView>(R.id.fileName)
        val tvFileSize = inflate.findViewById<TextView>(R.id.fileSize)
        tvFileName.setText(FilenameUtils.getName(filePath))
        tvFileSize.setText(FileUtils.getDisplayFileSize(filePath))
        ivAttachment.setImageResource(getAttachmentResId(filePath))
        // Measuring with EXACTLY forces the card to the dimension resource sizes. Without measure
        // and layout the detached view would have zero size and draw nothing.
        inflate.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        inflate.layout(0, 0, inflate.measuredWidth, inflate.measuredHeight)
        return loadBitmap(inflate)
    }

    /**
     * The checks run in order and the first match wins: image, supported media, epub, office. Any
     * other file falls back to the generic document icon.
     */
    fun getAttachmentResId(filePath: String): Int {
        if (FileExtensionUtils.isImageFile(filePath)) {
            return R.drawable.ic_attachment_picture
        }
        if (ShapeMediaUtils.isSupportMediaFile(filePath)) {
            return R.drawable.ic_attachment_audio
        }
        if (FileExtensionUtils.isEpubFile(filePath)) {
            return R.drawable.ic_attachment_epub
        }
        return if (FileExtensionUtils.isOffice(filePath)) {
            R.drawable.ic_attachment_office
        } else R.drawable.ic_attachment_doc
    }
}
