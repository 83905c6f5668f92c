/*
 * Builds excerpt editing contexts either from a reader text selection or from the arguments of a
 * start-excerpt-edit event.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.universal.editor.events.note.StartExcerptEditArgs

class TextExcerptEditContext : BaseExcerptEditContext() {

    var selection: ReaderSelection? = null

    companion object {

        /**
         * Only selection and box are set here. The excerpt and note lists keep whatever they start
         * with.
         */
        fun create(virtualBoxInfo: BoxInfo, selection: ReaderSelection): TextExcerptEditContext {
            val textExcerptEditContext = TextExcerptEditContext()
            textExcerptEditContext.selection = selection
            textExcerptEditContext.virtualBoxInfo = virtualBoxInfo
            return textExcerptEditContext
        }

        /**
         * Clearing before addAll replaces the list contents instead of appending to them.
         * Selection stays null on this path.
         */
        fun create(args: StartExcerptEditArgs): TextExcerptEditContext {
            val excerptEditContext = TextExcerptEditContext()
            excerptEditContext.virtualBoxInfo = args.virtualBoxInfo
            excerptEditContext.excerptCollectionList.clear()
            excerptEditContext.excerptCollectionList.addAll(args.excerptCollectionList)
            excerptEditContext.noteModelList.clear()
            excerptEditContext.noteModelList.addAll(args.noteModelList)
            return excerptEditContext
        }
    }

}
