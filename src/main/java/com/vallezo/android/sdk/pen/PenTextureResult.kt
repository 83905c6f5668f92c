/*
 * Builds bitmap stamps from a native ink array and draws each bitmap at its position. Its point
 * count is the number of stamps, and these results are never merged.
 */
package com.vallezo.android.sdk.pen

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.vallezo.android.sdk.pennative.PenInk

class PenTextureResult : PenResult {

    override fun getPointsCount(): Int {
        return textures.size
    }

    companion object {
        fun buildFromInkArray(ink: PenInk?): PenTextureResult? {
            ink ?: return null
            var rect: RectF? = null

            val list = mutableListOf<PenTextureInk>()
            // Points are packed as x, y pairs, one bitmap per pair
            for (index in 0 until ink.points.size step 2) {
                // Pair n uses bitmap n; pairs past the end of the bitmap list are skipped.
                if (index / 2 < ink.bitmaps.size) {
                    val bitmap = ink.bitmaps[index / 2]
                    val curX = ink.points[index]
                    val curY = ink.points[index + 1]
                    list.add(PenTextureInk(curX, curY, bitmap))
                    if (rect == null) {
                        // Each stamp adds its full bitmap box, so a 10x20 bitmap at (3,4) spans
                        // 3,4 to 13,24.
                        rect = RectF(curX, curY, curX + bitmap.width, curY + bitmap.height)
                    }
                    rect.union(curX, curY)
                    rect.union(curX + bitmap.width, curY + bitmap.height)
                }
            }

            rect ?: return null

            return PenTextureResult(list, rect)
        }

    }

    private val textures: List<PenTextureInk>

    constructor(textures: List<PenTextureInk>, rect: RectF): super(rect) {
        this.textures = textures
    }

    override fun append(add: PenResult?): PenResult? {
        // Texture results cannot be appended; null is returned for any input.
        return null;
    }

    override fun draw(canvas: Canvas, paint: Paint) {
        textures.forEach {
            canvas.drawBitmap(it.bitmap, it.x, it.y, paint)
        }
    }
}
