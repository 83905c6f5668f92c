/*
 * Rebuilds the cover image of each folder in folderIds from the thumbnails of a few of its notes.
 * create first obtains a NoteProvider through EnsureNoteProviderAction and stores it in
 * noteProvider. It then refreshes the folders' own updatedAt and queries each folder's notes one
 * folder at a time. On the io scheduler it composes the decorated thumbnails into a stacked cover
 * and saves it at the folder's thumbnail path. noteProvider is lateinit, so the query helpers only
 * work after create has assigned it, and the stream's final value is always mapped to true
 * whatever the save results were.
 */
package com.vallezo.android.sdk.universal.editor.action.thumbnail

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.centerCrop
import com.vallezo.android.sdk.base.extension.createScaledBitmap
import com.vallezo.android.sdk.base.extension.getOrientation
import com.vallezo.android.sdk.base.extension.isPortrait
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.extension.save
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.path.ThumbnailPaths
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.NoteProvider
import com.vallezo.android.sdk.replicator.note.db.loadNoteList
import com.vallezo.android.sdk.replicator.note.db.saveNoteList
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNoteProviderAction

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

class UpdateFolderCoverAction(val folderIds: List<String>) : RxBaseAction<Boolean>() {

    companion object {
        /**
         * Caps the notes queried per folder, so a cover stacks at most three thumbnails.
         */
        private const val coverLimit = 3
    }

    /**
     * Assigned in create's doOnNext; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var noteProvider: NoteProvider

    private val borderColor by lazy { ResManager.getColor(R.color.folder_thumbnail_border_color) }
    private val borderShadowColor by lazy { ResManager.getColor(R.color.folder_thumbnail_border_shadow_color) }
    private val borderWidth by lazy { ResManager.getDimens(R.dimen.folder_thumbnail_border_width) }
    /**
     * Horizontal step in pixels between stacked thumbnails, used both for sizing the cover and for
     * placing each layer.
     */
    private val offset by lazy { ResManager.getDimens(R.dimen.folder_thumbnail_offset) }

    /**
     * Stateless singletons reused by every action instance instead of allocating a lambda per
     * call.
     */
    private object EnsureProviderFunction : Function<UpdateFolderCoverAction, ObservableSource<out NoteProvider>> {
        override fun apply(it: UpdateFolderCoverAction) = EnsureNoteProviderAction().build()
    }

    private object AlwaysTrueFunction : Function<Boolean, Boolean> {
        override fun apply(it: Boolean) = true
    }

    override fun create(): Observable<Boolean> {
        // Skips provider setup and the folder touch entirely when there is nothing to update.
        if (folderIds.isEmpty()) return Observable.just(true)
        return Observable.just(this)
                .flatMap(EnsureProviderFunction)
                .observeOn(KSyncBundle.observeOn)
                .doOnNext { noteProvider = it }
                .map { touchFolderNotes() }
                .flatMap { Observable.fromIterable(folderIds) }
                .concatMap { folderId -> Observable.just(folderId to loadFolderNotes(folderId)) }
                .observeOn(Schedulers.io())
                .map { saveFolderCover(it) }
                .takeLastOne()
                .map(AlwaysTrueFunction)
    }

    /**
     * Runs once for all folders before any cover is built, bumping each folder's updatedAt and
     * saving them together.
     */
    private fun touchFolderNotes() {
        val folders = noteProvider.loadNoteList(folderIds)
        folders.forEach { it.forceUpdatedAt() }
        noteProvider.saveNoteList(folders)
    }

    private fun saveFolderCover(pair: Pair<String, List<SyncNoteModel>>): Boolean {
        val (folderId, notes) = pair
        val outputPath = ThumbnailPaths.appThumbnailPath(folderId).toAbsolutePath().toString()
        // A folder with no matching notes gets its old cover file deleted.
        if (notes.isEmpty()) {
            FileUtils.deleteFile(outputPath)
            return true
        }
        val thumbnails = getNoteThumbnails(notes)
        // If notes exist but none has a readable thumbnail, the existing cover file is left
        // untouched.
        if (thumbnails.isEmpty()) return true
        // A single thumbnail is saved as-is, with no combined canvas.
        if (thumbnails.size == 1) return thumbnails.first().save(outputPath)

        val combinedBitmap = createCombinedBitmap(thumbnails)
        drawBitmapsOnto(Canvas(combinedBitmap), thumbnails)
        return combinedBitmap.save(outputPath)
    }

    /**
     * Thumbnails arrive oldest first, so the most recently updated note is drawn last, on top and
     * furthest right at (n-1)*offset.
     */
    private fun drawBitmapsOnto(canvas: Canvas, thumbnails: List<Bitmap>) {
        var offsetX = 0
        for (thumbnail in thumbnails) {
            // Landscape thumbnails are shifted down to line up with the bottom of portrait ones
            val offsetY = when {
                thumbnail.isPortrait() -> 0
                else -> ResManager.getDimens(R.dimen.folder_thumbnail_portrait_height) -
                        ResManager.getDimens(R.dimen.folder_thumbnail_land_height)
            }
            canvas.drawBitmap(thumbnail, offsetX.toFloat(), offsetY.toFloat(), null)
            offsetX += offset
        }
    }

    /**
     * Width is the furthest right edge of any shifted layer. With widths 100, 80, 100 and offset
     * 20, acc goes 100, max(100, 80+20)=100, max(100, 100+40)=140. Height is a fixed dimension.
     */
    private fun createCombinedBitmap(thumbnails: List<Bitmap>): Bitmap {
        val combinedHeight = ResManager.getDimens(R.dimen.folder_thumbnail_height)
        var acc = 0
        thumbnails.forEachIndexed { index, bitmap ->
            acc = if (index == 0) {
                bitmap.width
            } else {
                Math.max(acc, bitmap.width + index * offset)
            }
        }
        return Bitmap.createBitmap(acc, combinedHeight, Bitmap.Config.ARGB_8888)
    }

    private fun getNoteThumbnails(notes: List<SyncNoteModel>): List<Bitmap> {
        // Each note's thumbnail is read from its own uniqueId path; files that fail to load or are
        // not valid are silently dropped.
        return notes.asSequence()
                .map { ThumbnailPaths.appThumbnailPath(it.uniqueId).toAbsolutePath().toString() }
                .mapNotNull { BitmapUtils.loadBitmapFromFile(it) }
                .filter { it.isValid() }
                .map { decorateThumbnail(it) }
                .toMutableList()
                .reversed()
    }

    /**
     * Selects up to coverLimit notes of type 1 and status 1 under this folder whose
     * associationType is 0 or 4, ordered by updatedAt descending.
     */
    private fun loadFolderNotes(folderId: String): List<SyncNoteModel> {
        val queryArgs = CBQueryArgs().apply {
            setLimit(coverLimit)
            andWith(CouchUtils.equalExpression("type", 1))
            andWith(CouchUtils.equalExpression("parentUniqueId", folderId))
            andWith(CouchUtils.equalExpression("status", 1))
            andWith(CouchUtils.nestedInExpression(listOf(0, 4), "association", "associationType"))
            setVarargOrdering(CouchUtils.getOrdering("updatedAt", false))
        }
        return noteProvider.loadNoteList(queryArgs)
    }

    private fun decorateThumbnail(imageBitmap: Bitmap): Bitmap {
        val dstShadowOffset = ResManager.getDimens(R.dimen.folder_thumbnail_shadow_offset)
        // Room on every side for the stroke shadow; for example, a shadow offset of 4 gives a
        // canvas 8 px larger than the image in each direction.
        val padding = dstShadowOffset * 2

        // Portrait and landscape images get different target boxes, which drawBitmapsOnto later
        // compensates for vertically.
        val dstWidth = when {
            imageBitmap.getOrientation().isPortrait() -> ResManager.getDimens(R.dimen.folder_thumbnail_portrait_width)
            else -> ResManager.getDimens(R.dimen.folder_thumbnail_land_width)
        }
        val dstHeight = when {
            imageBitmap.getOrientation().isPortrait() -> ResManager.getDimens(R.dimen.folder_thumbnail_portrait_height)
            else -> ResManager.getDimens(R.dimen.folder_thumbnail_land_height)
        }

        // Cropping first keeps the aspect ratio, and the scale then forces the exact target size.
        val filledBitmap = imageBitmap.centerCrop(dstWidth, dstHeight).createScaledBitmap(dstWidth, dstHeight)

        val bgBitmap = Bitmap.createBitmap(dstWidth + padding, dstHeight + padding, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bgBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        val cornerLarge = ResManager.getDimension(R.dimen.folder_thumbnail_corner_big)
        val cornerSmall = ResManager.getDimension(R.dimen.folder_thumbnail_corner_small)
        // Path.addRoundRect reads x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so the left corners are small and the right corners large.
        val cornerRadius = floatArrayOf(
                cornerSmall, cornerSmall,
                cornerLarge, cornerLarge,
                cornerLarge, cornerLarge,
                cornerSmall, cornerSmall)
        val borderPath = Path()
        // The rounded shape is inset by the padding plus the border width, keeping the stroke and
        // its shadow inside the bitmap.
        val inset = (padding + borderWidth).toFloat()
        val bounds = RectF(inset, inset, bgBitmap.width - inset, bgBitmap.height - inset)
        val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        bgPaint.style = Paint.Style.FILL
        bgPaint.color = Color.WHITE
        borderPath.addRoundRect(bounds, cornerRadius, Path.Direction.CW)
        canvas.drawPath(borderPath, bgPaint)

        // Clip the thumbnail to the rounded shape via SRC_IN on a separate layer
        canvas.saveLayer(bounds, bgPaint)
        canvas.drawPath(borderPath, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // The image is offset by the shadow size; with SRC_IN only the pixels overlapping the
        // rounded path drawn just before it survive.
        canvas.drawBitmap(filledBitmap, dstShadowOffset.toFloat(), dstShadowOffset.toFloat(), paint)
        // Restoring composites the clipped layer back over the white fill.
        canvas.restore()

        val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint.color = borderColor
        strokePaint.strokeWidth = borderWidth.toFloat()
        strokePaint.style = Paint.Style.STROKE
        // A shadow radius equal to the shadow offset, with zero displacement, gives an even glow
        // around the border inside the padding.
        strokePaint.setShadowLayer(dstShadowOffset.toFloat(), 0f, 0f, borderShadowColor)
        canvas.drawPath(borderPath, strokePaint)
        return bgBitmap
    }

}
