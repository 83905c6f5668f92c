/*
 * Drives the reader's status overlay (status bar placeholder, chapter name, time, page number,
 * battery and bookmark icon) and the eye-protection tint. It works on a screen binding supplied
 * through init, and every update method returns early or does nothing until one is set.
 * initReaderLayout and updateEditorMargin size the editor's margins around the bars.
 * updateReaderStatusInfo refreshes the content and records the current box id that isPageIdChanged
 * compares against. updateReaderStatusVisible shows or hides the bars and sets the window tint.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.annotation.IntRange
import com.blankj.utilcode.util.BarUtils
import com.vallezo.android.sdk.base.extension.ViewLocator
import com.vallezo.android.sdk.base.extension.getBatteryPropertyCapacity
import com.vallezo.android.sdk.base.extension.setLayoutHeight
import com.vallezo.android.sdk.base.extension.setLayoutMargin
import com.vallezo.android.sdk.base.extension.setTextIfNotEquals
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.animateScale
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.reader.data.ReaderViewInfo
import com.vallezo.android.sdk.universal.editor.data.VirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.extension.virtualDocViewInfo
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.data.ReadBookModel
import com.vallezo.galaxy.booxreader.databinding.FragmentReadBookBinding
import com.vallezo.galaxy.booxreader.read.data.ReaderStatusConfig
import com.vallezo.galaxy.booxreader.read.extension.statusPageNumber
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

class ReaderStatusLayout {

    companion object{

        const val lowElevation=1f

        const val highElevation=2f

        /**
         * Read from resources on each access, not cached.
         */
        val bookmarkTranslationY:Float
            get() =  ResManager.getDimens(R.dimen.dp_25_).toFloat()

    }

    var binding:FragmentReadBookBinding?=null

    /**
     * Built once with the default percent 30: ratio 0.375 gives alpha 67, red 128, green 116, blue
     * 37.
     */
    private val blueFilterDrawableLazy = lazy { ColorDrawable( computeBlueFilterColor()) }

    private val transparentDrawable = ColorDrawable(Color.TRANSPARENT)

    /**
     * The status bar height is read once and reused for the placeholder and the editor's top
     * margin.
     */
    private val systemBarHeightLazy = lazy { BarUtils.getStatusBarHeight() }

    private var currentBoxId=""

    /**
     * Percent maps linearly onto the channels; at 80 the ratio is 1, giving alpha 180, red 10,
     * green 10, blue 0.
     */
    fun computeBlueFilterColor(@IntRange(from = 10, to = 80) percent: Int = 30): Int {
        // 映射比例：percent / 80
        val ratio = (percent / 80f)

        // 透明度：0 → 180
        val alpha = (ratio * 180f).toInt()

        // 红色：200 → 10
        val red = (200f - ratio * 190f).toInt()

        // 绿色：180 → 10
        val green = (180f - ratio * 170f).toInt()

        // 蓝色：60 → 0
        val blue = (60f - ratio * 60f).toInt()

        return android.graphics.Color.argb(alpha, red, green, blue)
    }

    fun animateAddBookmark(){
        binding?.let {
            it.ivReadBookmark.setViewVisibleOrGone(true)
            animateScale(it.ivReadBookmark)
        }
    }

    private fun getBlueFilterDrawable()= blueFilterDrawableLazy.value

    fun getSystemBarHeight()= systemBarHeightLazy.value

    /**
     * Returns the warm tint in eye-protection mode, else a transparent drawable, so turning the
     * mode off clears the tint.
     */
    fun selectForegroundDrawable(readerStatusConfig: ReaderStatusConfig) = if (readerStatusConfig.eyeProjectionMode) {
        getBlueFilterDrawable()
    } else {
        transparentDrawable
    }

    /**
     * Keeps the editor above the time, page-number and chapter bars.
     */
    private fun applyElevation(){
       binding?.let {
            // 编辑器层级
            it.editorReadBook.elevation= highElevation
            // 时间与页码层级
            it.llTimeAndPageNumber.elevation= lowElevation
            // 章节名层级
            it.tvStatusChapterName.elevation= lowElevation
        }
    }

    fun init(binding:FragmentReadBookBinding){
        this.binding=binding
    }

    fun initReaderLayout(readBookModel: ReadBookModel?) {
        if (readBookModel == null) return
        val binding = binding ?: return
        // 初始化阅读器状态栏布局
        val readType = Reader.getDocLayoutType(readBookModel.metadata.nocasePath)


        // The placeholder matches the status bar height so content starts below it.
        binding.vSystemBarPlace.setLayoutHeight(getSystemBarHeight())

        updateEditorMargin(readType)

    }

    /**
     * Compares against the box id stored by the last updateReaderStatusInfo call.
     */
    fun isPageIdChanged(virtualDocViewInfo: VirtualDocViewInfo) =virtualDocViewInfo.currentBoxId != currentBoxId

    fun updateBackgroundStatus(){
        val binding = binding ?: return
      // 根据横竖屏切换 更新页面样式
        binding.ivBackground.setScaleMode(ResManager.isLandscapeWindows())
    }




    /**
     * Returns true only when margins were actually changed; non-reflow layouts and layouts whose
     * margins already match return false.
     */
    fun updateEditorMargin(docLayoutType: DocLayoutType):Boolean{
        val binding = binding?:return false
        // 更新编辑器边距
        if (docLayoutType != DocLayoutType.TEXT_REFLOW) {
            return false
        }
        val layoutType = ReaderConfigManager.getPageFlipMode(docLayoutType).layoutType
        // Page flip layout type 1 gets no space for either bar; otherwise landscape reserves 26 dp
        // for both, and portrait reserves 25 dp above and 38 dp below.
        val (chapterNameHeight,bottomStateHeight) = if (layoutType == 1) {
            0 to 0
        } else if (ResManager.isLandscapeWindows()) {
            ResManager.getDimens(R.dimen.dp_26) to ResManager.getDimens(R.dimen.dp_26)
        } else {
            ResManager.getDimens(R.dimen.dp_25) to ResManager.getDimens(R.dimen.dp_38)
        }
        // The top margin covers both the status bar and the chapter name bar.
        val topMargin = getSystemBarHeight() + chapterNameHeight
        // Layout params without margins count as zero margins, so the comparison below treats them
        // as needing an update.
        val lp = binding.editorReadBook.layoutParams as? ViewGroup.MarginLayoutParams
        val editorTopMargin = lp?.topMargin ?: 0
        val editorBottomMargin = lp?.bottomMargin ?: 0
        if (topMargin == editorTopMargin && bottomStateHeight == editorBottomMargin){
            return false
        }
        // The bar heights are set together with the margins so each bar fills exactly the space
        // the editor leaves.
        binding.tvStatusChapterName.setLayoutHeight(chapterNameHeight)
        binding.llTimeAndPageNumber.setLayoutHeight(bottomStateHeight)
        binding.editorReadBook.setLayoutMargin { this.topMargin=topMargin
            this.bottomMargin=bottomStateHeight
            }
        return true
    }

    fun updateReaderStatusInfo(viewModel: ReaderBookViewModel){
        val binding = binding ?: return
        val editorBundle = viewModel.editorBundle
        // Nothing updates when no editor bundle or view info is available.
        val virtualDocViewInfo = editorBundle?.virtualDocViewInfo() ?: return

        val currentPageViewInfo = virtualDocViewInfo.currentVisiblePageViewInfo()
        // The chapter label and bookmark keep their previous state when no page is visible.
        if (currentPageViewInfo!=null) {
            binding. tvStatusChapterName.setTextIfNotEquals(currentPageViewInfo.pageLabel)
            binding. ivReadBookmark.setViewVisibleOrGone(currentPageViewInfo.hadBookmark)
        }

        // The bookmark offset is reapplied on every refresh.
        binding.ivReadBookmark.translationY = bookmarkTranslationY
        binding.tvStatusTime.setTextIfNotEquals(DateTimeUtil.getCurrentTime("HH:mm"))
        binding.tvStatusPageNumber.setTextIfNotEquals(viewModel.statusPageNumber)
        // Stored so the next isPageIdChanged call can detect a page switch.
        currentBoxId=virtualDocViewInfo.currentBoxId
        val context = ResManager.appContext
        val power = context.getBatteryPropertyCapacity()
        binding.batteryView.batteryLevel = power.toFloat()
        // Elevation is set again on every refresh.
        applyElevation()
    }

    fun updateReaderStatusVisible(readerStatusConfig: ReaderStatusConfig) {
        val binding = binding ?: return
        // Invisible rather than gone keeps each bar's space, so editor margins stay valid while
        // bars are hidden.
        binding.vSystemBarPlace.setViewVisibleOrInvisible(!ReaderConfigManager.isHideSystemBar())
        binding.tvStatusChapterName.setViewVisibleOrInvisible(readerStatusConfig.isShowChapter())
        binding.llTimeAndPageNumber.setViewVisibleOrInvisible(readerStatusConfig.isShowTimeAndPower())
        binding.batteryView.setViewVisibleOrInvisible(readerStatusConfig.isShowTimeAndPower())
        // 护眼模式
        ViewLocator.getActivity(binding.root).window.decorView.foreground = selectForegroundDrawable(readerStatusConfig)
    }

    fun updateReaderViewInfo(readerViewInfo: ReaderViewInfo) {
        // The page number is shown only once pagination is complete and is gone until then.
        binding?.tvStatusPageNumber.setViewVisibleOrGone(readerViewInfo.isPaginationComplete)
    }

    /**
     * Refreshes only the clock, for callers that need the time without a full status refresh.
     */
    fun updateSystemTime(){
        val binding = binding ?: return
        binding.tvStatusTime.setTextIfNotEquals(DateTimeUtil.getCurrentTime("HH:mm"))
    }


}
