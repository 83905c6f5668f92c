/*
 * Starts a system drag-and-drop of an image shape's source file, with a bitmap of that image as
 * the drag shadow. create decodes the bitmap on the editor's IO sequence scheduler, then moves to
 * the main UI scheduler to start the drag, and finally emits the action itself. loadDragImage
 * passes a file/bitmap pair to startDragWithImage, and a null in either slot means no drag begins.
 * The dropped item is a FileProvider content URI, and an intent extra tells quote shapes from
 * other shapes.
 */
package com.vallezo.android.sdk.universal.editor.action.image

import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import com.vallezo.android.sdk.base.extension.BITMAP_SAFE_SIZE
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.fitSafeRect
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ImageManager
import com.vallezo.android.sdk.universal.common.drag.BitmapDragShadowBuilder
import com.vallezo.android.sdk.universal.common.provider.ProviderConfig
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler
import io.reactivex.rxjava3.core.Observable
import java.io.File
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.getResource
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isQuoteShape

class StartImageDragAndDropAction(editorBundle: EditorBundle, val shape: Shape) :
    RxBaseAppAction<StartImageDragAndDropAction>(editorBundle) {

    override fun create(): Observable<StartImageDragAndDropAction> {
        return Observable.just(this)
            .observeOn(editorBundle.ioSequenceScheduler())
            .map {
                // Decoding and file checks run off the main thread; the drag call below must run
                // on the UI thread, so the order of the two observeOn calls matters.
                loadDragImage()
            }
            .observeOn(mainUIScheduler)
            .doOnNext {
                startDragWithImage(it)
            }
            .map {
                this
            }
    }

    fun loadDragImage(): Pair<File?, Bitmap?> {
        val resource = shape.getResource()
        val srcPath = resource?.path
        // A missing source file yields a null pair, which makes startDragWithImage return without
        // starting any drag.
        if (!FileUtils.isFileExist(srcPath)) {
            return Pair(null, null)
        }

        val shapeBoundingRect = shape.boundingRect.copy()
        shapeBoundingRect.fitSafeRect(BITMAP_SAFE_SIZE)
        val boundRect = Rect()
        // RectF.roundOut floors left and top and ceils right and bottom, so left 0.4 and right
        // 10.2 become 0 and 11, giving a decode width of 11.
        shapeBoundingRect.roundOut(boundRect)
        val bitmap = ImageManager.decodeImageAsBitmap(
            srcPath!!, boundRect.width(), boundRect.height()
        )
        return Pair(File(srcPath!!), bitmap);
    }

    fun startDragWithImage(pair: Pair<File?, Bitmap?>) {
        val dragImageFile = pair.first ?: return
        val dragShadowBuilderImage = pair.second ?: return
        val authority = ProviderConfig.getFileProviderAuthorities()
        // The file is shared as a content URI under the configured authority, not as a raw path.
        val uri = FileProvider.getUriForFile(ResManager.getAppContext(), authority, dragImageFile)
        val intent = Intent()
        val clipData = ClipData.newUri(ResManager.getAppContext().contentResolver, "image", uri)
        // Source type lets the drop target tell quote shapes from other shapes
        if (shape.isQuoteShape()) {
            intent.putExtra("source_type", 3)
        } else {
            intent.putExtra("source_type", 2)
        }
        val dragShadowBuilder = BitmapDragShadowBuilder(dragShadowBuilderImage)
        // Throws if the display bundle has no view at this point.
        val editorView: View = editorBundle.displayBundle.view!!
        // DRAG_FLAG_GLOBAL lets the drag leave this app's windows, and DRAG_FLAG_GLOBAL_URI_READ
        // grants the drop target read access to the URI.
        ViewCompat.startDragAndDrop(
            editorView,
            clipData,
            dragShadowBuilder,
            intent,
            View.DRAG_FLAG_GLOBAL or View.DRAG_FLAG_GLOBAL_URI_READ
        )
    }
}
