/*
 * Helpers that adjust a note model while it is copied. They point the note at its destination ids
 * and make its title unique among its siblings. They also move page info and page names from old
 * page ids to the new ones in pageIdCopyMap.
 */
package com.vallezo.android.sdk.replicator.note.utils

import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.bean.CopyNoteArgs
import com.vallezo.android.sdk.replicator.note.data.page.PageNameList
import com.vallezo.android.sdk.replicator.note.db.NoteProvider
import com.vallezo.android.sdk.replicator.note.db.generateUniqueName
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel

object CopyNoteUtils {

	const val TITLE_REPEAT_SUFFIX = "_1"

	fun CopyNoteArgs.copyNoteAttr(): CopyNoteArgs {
		// With no docNote, the args are returned unchanged.
		val docNode = docNote ?: return this
		docNode.uniqueId = dstDocId
		docNode.groupId = dstGroupId
		docNode.parentUniqueId = dstParentId
		docNode.user = userId
		return this
	}

	fun generateUniqueName(noteProvider: NoteProvider, noteModel: SyncNoteModel) {
		// Titles are checked for uniqueness only against notes of the same type whose
		// parentUniqueId matches through equalOrNullExpression; TITLE_REPEAT_SUFFIX is passed in
		// as the repeat suffix.
		noteModel.title = noteProvider.generateUniqueName(noteModel.title.toString(), TITLE_REPEAT_SUFFIX) {
			andWith(CouchUtils.equalExpression("type", noteModel.type))
			andWith(CouchUtils.equalOrNullExpression("parentUniqueId", noteModel.parentUniqueId))
		}
	}

	fun CopyNoteArgs.updateNotePageInfo(noteModel: SyncNoteModel) {
		val notePageInfo = noteModel.notePageInfo
		// When copyGlobalPage is set, the entry under srcDocId is moved to dstDocId and kept, so
		// that page entries can be merged into it.
		val globalPageInfo = if (copyGlobalPage) {
			notePageInfo?.getPageInfo(srcDocId)?.also {
				notePageInfo.removePageInfo(srcDocId)
				notePageInfo.addPageInfo(dstDocId, it)
			}
		} else {
			null
		}
		// Each copied page's info is moved to its new id and merged into the global entry. For
		// example, {p1→q1} moves p1's info to q1; pages with no info are skipped.
		pageIdCopyMap.forEach { (oldPageId, newPageId) ->
			val pageInfo = notePageInfo?.getPageInfo(oldPageId) ?: return@forEach
			notePageInfo.removePageInfo(oldPageId)
			notePageInfo.addPageInfo(newPageId, pageInfo)
			globalPageInfo?.mergePageInfo(pageInfo)
		}
	}

	fun CopyNoteArgs.updateNotePageNameList(noteModel: SyncNoteModel) {
		// Replaces the whole list with the new page ids, in the map's iteration order.
		noteModel.pageNameList = PageNameList().apply {
			addAll(pageIdCopyMap.values.toList())
		}
	}

}
