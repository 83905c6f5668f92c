/*
 * Finds the link under a touch point on one virtual page and stores the selection that the link
 * targets. The touch point is mapped into page coordinates with the matrix from
 * BoxInfoUtils.normalizeMatrix. The navigator then moves to the page and the page's links are
 * scanned. If no link rectangle contains the point, linkTargetSelection stays null.
 */
package com.vallezo.android.sdk.reader.request

import com.vallezo.android.sdk.base.extension.mapSelfPoint
import com.vallezo.android.sdk.geometry.extension.toPointF
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.data.HitTestDocLinkArgs

class HitTestDocLinkRequest(readerBundle: ReaderBundle, val args: HitTestDocLinkArgs) : RxBaseReaderRequest(readerBundle) {

    var linkTargetSelection: ReaderSelection? = null

    @Throws(ReaderException::class)
    override fun execute(bundle: ReaderBundle) {
        val contentInfo = args.virtualPageBoxInfo.contentInfo ?: return
        val path = args.path
        var link: ReaderSelection? = null
        val reader = readerBundle.ensureReaderByPath(path) ?: return
        val position = reader.navigator.positionByPositionString(contentInfo.id)
        val invertMatrix = BoxInfoUtils.normalizeMatrix(contentInfo)
        val docPoint = args.touchPoint.copy().toPointF()
        invertMatrix.mapSelfPoint(docPoint)
        reader.navigator.gotoPosition(position)
        val links = reader.navigator.getLinks(position)
        // Links and their rectangles are scanned last to first, so where rectangles overlap, the
        // link later in the returned list wins.
        for (curLink in links.reversed()) {
            if (curLink.rectangles()
                    .reversed()
                    .firstOrNull { it.contains(docPoint.x, docPoint.y) } != null
            ) {
                link = curLink
                break
            }
        }
        link ?: return

        linkTargetSelection = reader.navigator.getLinkTargetSelection(link)
    }
}
