/*
 * Finds the image under a touch point on one virtual page and stores it in hitTestImage. The field
 * is null when no image contains the point, and it is left unset when the content info, path or
 * reader is missing. The page's content id gives the reader position, and the navigator moves only
 * when the screen starts elsewhere. The touch point is mapped into page coordinates with the
 * matrix from normalizeMatrix.
 */
package com.vallezo.android.sdk.reader.request

import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.mapSelfPoint
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.reader.api.ReaderImage
import com.vallezo.android.sdk.reader.data.HitTestImageArgs

class HitTestImageRequest(readerBundle: ReaderBundle, val args: HitTestImageArgs) : RxBaseReaderRequest(readerBundle) {

    var hitTestImage: ReaderImage? = null

    @Throws(ReaderException::class)
    override fun execute(bundle: ReaderBundle) {
        val contentInfo: BoxInfo = args.virtualPageInfo.contentInfo ?: return
        if (args.path.isEmpty()) {
            return
        }
        val path = args.path
        var image: ReaderImage? = null
        val reader = readerBundle.ensureReaderByPath(path) ?: return
        val position = reader.navigator.positionByPositionString(contentInfo.id)
        if (reader.navigator.screenStartPosition != position) {
            reader.navigator.gotoPosition(position)
        }
        val images = reader.navigator.getImages(position)
        val invertMatrix = BoxInfoUtils.normalizeMatrix(contentInfo)
        val hitTestPoint = args.touchPoint.copy()
        invertMatrix.mapSelfPoint(hitTestPoint)
        // Images are scanned first to last, so on overlap the first image whose rectangle contains
        // the point is chosen.
        loop@ for (img in images) {
            if (img.rectangle().contains(hitTestPoint.x, hitTestPoint.y)) {
                image = img
                break@loop
            }
        }
        hitTestImage = image
    }
}
