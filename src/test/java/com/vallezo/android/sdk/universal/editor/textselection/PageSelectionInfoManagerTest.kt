package com.vallezo.android.sdk.universal.editor.textselection

import com.vallezo.android.sdk.universal.editor.bean.PageSelectionInfo
import com.vallezo.android.sdk.universal.editor.bean.TextSelectionStateInfo
import com.vallezo.android.sdk.universal.editor.textselection.manager.PageSelectionInfoManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A text selection that crosses pages keeps the page it started on; when that page drops out of
 * the selection, the start moves to the page under the finger.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PageSelectionInfoManagerTest {

    @Test
    fun removingTheStartPageMovesTheSelectionStartToTheHitPage() {
        val stateInfo = TextSelectionStateInfo()
        listOf("p1", "p2", "p3").forEach {
            stateInfo.pageIdList.add(it)
            stateInfo.pageSelectionInfoList.add(PageSelectionInfo(it))
        }
        stateInfo.startSelectionPageId = "p1"
        val manager = PageSelectionInfoManager(stateInfo)

        manager.removePage("p3", "p2")
        assertEquals("p1", stateInfo.startSelectionPageId)

        manager.removePage("p1", "p2")
        assertEquals("p2", stateInfo.startSelectionPageId)
        assertEquals(listOf("p2"), stateInfo.pageSelectionInfoList.map { it.pageId })
    }
}
