/*
 * Works out which status-bar items the reader shows by combining stored user preferences with the
 * page flip layout. The factory reads the flip mode and each preference from ReaderConfigManager
 * once, at creation. The chapter name and time/power flags count only on the horizontal layout.
 */
package com.vallezo.galaxy.booxreader.read.data

import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

class ReaderStatusConfig(private val pageFlipMode: ReaderMoreSettingMenuItem) {
    var eyeProjectionMode = false

    // Layout type 0 is the horizontal page flip layout
    private fun isHorizontalType(): Boolean{
        return pageFlipMode.layoutType == 0
    }

    fun enableChapterOrTime(): Boolean {
        return isHorizontalType()
    }

    private var showChapter = true

    private var showTimeAndPower = true

    /**
     * Both getters combine the stored flag with the layout check, so on any other layout they
     * return false even when the user enabled the item.
     */
    fun isShowChapter(): Boolean {
        return showChapter && isHorizontalType()
    }

    fun isShowTimeAndPower(): Boolean {
        return showTimeAndPower && isHorizontalType()
    }

    companion object{
        fun createReaderStatusConfig(viewModel: ReaderBookViewModel):ReaderStatusConfig{
            val pageFlipMode = ReaderConfigManager.getPageFlipMode(viewModel.docLayoutType)
            val statusConfig = ReaderStatusConfig(pageFlipMode)
            statusConfig.showChapter = ReaderConfigManager.isShowChapterName()
            statusConfig.showTimeAndPower = ReaderConfigManager.isShowTimeAndPower()
            statusConfig.eyeProjectionMode = ReaderConfigManager.isEnableEyeProjectionMode()
            return statusConfig
        }
    }
}
