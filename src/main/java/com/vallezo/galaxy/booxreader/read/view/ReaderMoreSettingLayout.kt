/*
 * A reader menu panel with two tabs, reading mode and setting, whose controls change options
 * stored in ReaderConfigManager, pass changes to ReaderBookViewModel, log statistics events and
 * repaint their own selected states and texts. Each click goes to a small handler. Boolean options
 * flip a stored flag and then refresh the views. Choice options hide the main menu and open a
 * DialogMoreSettingMenuList: its pick callback applies the choice, and its showMenu callback
 * brings back the more-setting menu. The view model arrives later through setViewModel, so every
 * step that needs it returns early while it is null. onShow repaints the stored values when the
 * panel appears.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.vallezo.android.sdk.base.extension.Activity
import com.vallezo.android.sdk.base.extension.ViewLocator
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.android.sdk.universal.editor.extension.isRTL
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.databinding.LayoutReaderMoreSettingContainerBinding
import com.vallezo.galaxy.booxreader.read.data.ReadMainMenuType
import com.vallezo.galaxy.booxreader.read.data.ReaderMoreSettingMenuItem
import com.vallezo.galaxy.booxreader.read.data.ReaderMoreSettingMenuModel
import com.vallezo.galaxy.booxreader.read.data.ReaderStatusConfig
import com.vallezo.galaxy.booxreader.read.data.ReaderTextProcessorInfo
import com.vallezo.galaxy.booxreader.read.event.ToggleScreenTimeoutEvent
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.read.view.dialog.DialogMoreSettingMenuList
import com.vallezo.galaxy.booxreader.read.view.dialog.TextProcessorDialog
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel
import com.vallezo.android.sdk.base.utils.TextProcessorHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class ReaderMoreSettingLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : TintFrameLayout(context, attrs, defStyle) {

    /**
     * Null until setViewModel runs. Until then docLayoutType is also null and is passed to
     * ReaderConfigManager as null.
     */
    private var viewModel: ReaderBookViewModel? = null
    /**
     * Read through the view model on each access, so it always follows the layout type the current
     * view model reports.
     */
    private val docLayoutType: DocLayoutType?
        get() {
            return viewModel?.docLayoutType
        }

    /**
     * Inflated and attached as a child of this layout on first access, which happens in init.
     */
    private val binding by lazy {
        LayoutReaderMoreSettingContainerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Runs during construction, before setViewModel can be called. The state painted here
     * therefore comes only from ReaderConfigManager, and the view-model-based status icons are
     * skipped.
     */
    init {
        initState()
        bindClickListeners()
    }

    /**
     * The icon and the text of page turn, rotation, screen timeout and dictionary share a target,
     * so either one opens the same dialog.
     */
    private fun bindClickListeners() {
        binding.tvReadingMode.click { onReadingModeTabClick(it) }
        binding.tvTabSetting.click { onSettingTabClick(it) }
        binding.ivTurnPageMode.click { onPageTurnIconClick(it) }
        binding.tvPageFlipMode.click { onPageFlipModeClick(it) }
        binding.ivRotateScreen.click { onRotateScreenIconClick(it) }
        binding.tvRotateScreen.click { onRotateScreenClick(it) }
        binding.ivScreenTimeout.click { onScreenTimeoutIconClick(it) }
        binding.tvScreenTimeout.click { onScreenTimeoutClick(it) }
        binding.ivChapterName.click { onChapterNameClick(it) }
        binding.ivShowPower.click { onShowPowerClick(it) }
        binding.ivDualColumnMode.click { onDualColumnClick(it) }
        binding.ivAutoReading.click { onAutoReadingClick(it) }
        binding.ivLeftHandMode.click { onLeftHandModeClick(it) }
        binding.ivEyeMode.click { onEyeModeClick(it) }
        binding.ivVolumeTurnPage.click { onVolumeTurnPageClick(it) }
        binding.ivHideSystemBar.click { onHideSystemBarClick(it) }
        binding.tvDictSetting.click { onDictSettingClick(it) }
        binding.ivDictSetting.click { onDictSettingIconClick(it) }
    }

    private fun onReadingModeTabClick(view: View) {
        showReadingModeTab()
    }

    private fun onSettingTabClick(view: View) {
        showSettingTab()
    }

    private fun onDualColumnClick(view: View) {
        toggleDualColumnMode()
    }

    private fun onAutoReadingClick(view: View) {
        showAutoReading()
    }

    private fun onLeftHandModeClick(view: View) {
        toggleLeftHandMode()
    }

    private fun onEyeModeClick(view: View) {
        toggleEyeProtectionMode()
    }

    private fun onVolumeTurnPageClick(view: View) {
        toggleVolumeTurnPage()
    }

    private fun onHideSystemBarClick(view: View) {
        toggleHideSystemBar()
    }

    private fun onDictSettingClick(view: View) {
        showDictSettingDialog()
    }

    private fun onDictSettingIconClick(view: View) {
        showDictSettingDialog()
    }

    private fun onPageTurnIconClick(view: View) {
        showTurnPageDialog()
    }

    private fun onPageFlipModeClick(view: View) {
        showTurnPageDialog()
    }

    private fun onRotateScreenIconClick(view: View) {
        showRotateScreenDialog()
    }

    private fun onRotateScreenClick(view: View) {
        showRotateScreenDialog()
    }

    private fun onScreenTimeoutIconClick(view: View) {
        showScreenTimeoutDialog()
    }

    private fun onScreenTimeoutClick(view: View) {
        showScreenTimeoutDialog()
    }

    private fun onChapterNameClick(view: View) {
        toggleShowChapterName()
    }

    private fun onShowPowerClick(view: View) {
        toggleShowTimeAndPower()
    }

    private fun initState() {
        showReadingModeTab()
        refreshSettingStates()
        updateDualColumnVisibility()
    }

    /**
     * Publishes a fresh ReaderStatusConfig to the view model, then builds another from the same
     * view model to repaint the chapter and power icons. Both read the config change made just
     * before.
     */
    private fun refreshStatusAndIcons() {
        updateReaderStatusConfig()
        refreshStatusIcons()
    }

    /**
     * Setting a LiveData value must happen on the main thread. Observers of
     * readerStatusConfigLiveData receive the new snapshot.
     */
    private fun updateReaderStatusConfig() {
        val loadedViewModel = viewModel ?: return
        loadedViewModel.readerStatusConfigLiveData.value = ReaderStatusConfig.createReaderStatusConfig(loadedViewModel)
    }

    /**
     * Callback of the rotation dialog. It saves the choice for the current layout type, asks the
     * view model to rotate, then refreshes so tvRotateScreen shows the new mode's title.
     */
    private fun rotateScreenMode(screenMode: ReaderMoreSettingMenuItem) {
        ReaderConfigManager.setScreenMode(docLayoutType, screenMode)
        viewModel?.rotateScreen(screenMode)
        OnyxStatisticsEventHandler.readerRotateModeEvent(screenMode)
        refreshSettingStates()
    }

    private fun showAutoReading() {
        viewModel?.showAutoReading()
    }

    /**
     * The success callback re-reads the stored processor, so tvDictSetting follows the newly
     * chosen one.
     */
    private fun showDictSettingDialog() {
        TextProcessorDialog().setSuccessCallback { refreshDictSettingLabel() }.showNow(ViewLocator.getActivity(this))
        OnyxStatisticsEventHandler.readerDictSettingEvent()
    }

    /**
     * Passed to each option dialog as its first callback. It sets the main menu back to
     * MORE_SETTING, the counterpart of hideMenu.
     */
    private fun showMenu() {
        viewModel?.toggleReadMainMenu(ReadMainMenuType.MORE_SETTING)
    }

    /**
     * Exactly one tab title is selected and one layout shown at a time; showSettingTab is the
     * mirror image.
     */
    private fun showReadingModeTab() {
        binding.tvReadingMode.isSelected = true
        binding.tvTabSetting.isSelected = false
        setViewVisibleOrInvisible(binding.layoutReadingMode, true)
        setViewVisibleOrInvisible(binding.layoutSetting, false)
    }

    /**
     * The menu is hidden before the dialog appears and is restored through showMenu. The offered
     * modes depend on the current layout type.
     */
    private fun showRotateScreenDialog() {
        val screenModel = ReaderMoreSettingMenuModel.getScreenModel(docLayoutType)
        val dialog: Dialog = DialogMoreSettingMenuList(context, screenModel, this::showMenu, this::rotateScreenMode)
        hideMenu()
        dialog.show()
    }

    private fun showScreenTimeoutDialog() {
        val model = ReaderMoreSettingMenuModel.screenTimeoutMenuList()
        val dialog: Dialog = DialogMoreSettingMenuList(context, model, this::showMenu, this::toggleScreenTimeout)
        hideMenu()
        dialog.show()
    }

    private fun showSettingTab() {
        binding.tvReadingMode.isSelected = false
        binding.tvTabSetting.isSelected = true
        setViewVisibleOrInvisible(binding.layoutReadingMode, false)
        setViewVisibleOrInvisible(binding.layoutSetting, true)
    }

    private fun showTurnPageDialog() {
        val pageTurnMenuList = ReaderMoreSettingMenuModel.getPageTurnMenuList(docLayoutType)
        val dialog: Dialog = DialogMoreSettingMenuList(context, pageTurnMenuList, this::showMenu, this::togglePageMode)
        hideMenu()
        dialog.show()
    }

    /**
     * Flips the stored flag and reads it back for the event and the icon. The text style is
     * recomputed only in landscape single-window mode with a document that is not right-to-left.
     * In every other case, or without a view model or editor bundle, the flag is only saved.
     */
    private fun toggleDualColumnMode() {
        val manager = ReaderConfigManager
        manager.setDualColumnMode(!manager.isDualColumnMode())
        OnyxStatisticsEventHandler.readerDualColumnEvent(manager.isDualColumnMode())
        refreshSettingStates()
        val loadedViewModel = viewModel ?: return
        val editorBundle = loadedViewModel.editorBundle ?: return
        val activity = ViewLocator.getActivity(this)
        if (Activity.isLandscapeSingleWindowModel(activity) && !editorBundle.isRTL()) {
            loadedViewModel.updateReaderTextStyle()
        }
    }

    /**
     * Repaints only its own icon, then republishes the status config so observers can apply the
     * new mode.
     */
    private fun toggleEyeProtectionMode() {
        val manager = ReaderConfigManager
        manager.setEnableEyeProjectionMode(!manager.isEnableEyeProjectionMode())
        binding.ivEyeMode.isSelected = manager.isEnableEyeProjectionMode()
        OnyxStatisticsEventHandler.readerEyeProtectEvent(manager.isEnableEyeProjectionMode())
        updateReaderStatusConfig()
    }

    private fun toggleHideSystemBar() {
        val manager = ReaderConfigManager
        manager.setHideSystemBar(!manager.isHideSystemBar())
        binding.ivHideSystemBar.isSelected = manager.isHideSystemBar()
        OnyxStatisticsEventHandler.readerHideStatusEvent(manager.isHideSystemBar())
        updateReaderStatusConfig()
    }

    /**
     * Nothing goes to the view model. The full refreshSettingStates repaints the left-hand icon
     * along with the rest.
     */
    private fun toggleLeftHandMode() {
        val manager = ReaderConfigManager
        manager.setLeftHandMode(!manager.isLeftHandMode())
        OnyxStatisticsEventHandler.readerLeftHandEvent(manager.isLeftHandMode())
        refreshSettingStates()
    }

    /**
     * Callback of the page-turn dialog. refreshSettingStates updates tvPageFlipMode, and
     * refreshStatusAndIcons republishes the status config, so refreshStatusIcons runs twice here,
     * once inside each refresh.
     */
    private fun togglePageMode(pageMode: ReaderMoreSettingMenuItem) {
        ReaderConfigManager.setPageFlipMode(docLayoutType, pageMode)
        viewModel?.changePageTurnMode(pageMode)
        OnyxStatisticsEventHandler.readerTurnModeEvent(pageMode)
        refreshSettingStates()
        refreshStatusAndIcons()
    }

    /**
     * ReaderConfigManager is not written here. The choice is sent as a ToggleScreenTimeoutEvent
     * through the editor bundle. Without a view model or bundle nothing happens, not even the
     * label update.
     */
    private fun toggleScreenTimeout(mode: ReaderMoreSettingMenuItem) {
        val loadedViewModel = viewModel ?: return
        val editorBundle = loadedViewModel.editorBundle ?: return
        OnyxStatisticsEventHandler.readerAutoLockEvent(mode)
        editorBundle.postEvent(ToggleScreenTimeoutEvent(mode))
        binding.tvScreenTimeout.setText(mode.title)
    }

    /**
     * Chapter name and time/power feed the status config, so these two toggles republish it
     * instead of only repainting an icon.
     */
    private fun toggleShowChapterName() {
        val manager = ReaderConfigManager
        manager.setShowChapterName(!manager.isShowChapterName())
        OnyxStatisticsEventHandler.readerShowChapterEvent(manager.isShowChapterName())
        refreshStatusAndIcons()
    }

    private fun toggleShowTimeAndPower() {
        val manager = ReaderConfigManager
        manager.setShowTimeAndPower(!manager.isShowTimeAndPower())
        OnyxStatisticsEventHandler.readerShowInfoEvent(manager.isShowTimeAndPower())
        refreshStatusAndIcons()
    }

    /**
     * The icon is repainted, and no status config or view model call follows.
     */
    private fun toggleVolumeTurnPage() {
        val manager = ReaderConfigManager
        manager.setVolumeTurnPage(!manager.isVolumeTurnPage())
        binding.ivVolumeTurnPage.isSelected = manager.isVolumeTurnPage()
        OnyxStatisticsEventHandler.readerVolumeKeySwitchEvent(manager.isVolumeTurnPage())
    }

    /**
     * Orientation or window-mode changes can change whether the dual-column control is shown.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateDualColumnVisibility()
    }

    /**
     * Example: when enableChapterOrTime() is false, both icons and both titles drop to alpha 0.5
     * and the icons stop taking clicks, while their selected state still shows the stored choice.
     * When it is true, alpha is 1.0 and both icons are enabled.
     */
    private fun refreshStatusIcons() {
        val loadedViewModel = viewModel ?: return
        val statusConfig = ReaderStatusConfig.createReaderStatusConfig(loadedViewModel)
        val alpha = if (statusConfig.enableChapterOrTime()) 1.0f else 0.5f
        binding.ivChapterName.alpha = alpha
        binding.ivShowPower.alpha = alpha
        binding.titleChapterName.alpha = alpha
        binding.titleShowPower.alpha = alpha
        binding.ivChapterName.isEnabled = statusConfig.enableChapterOrTime()
        binding.ivShowPower.isEnabled = statusConfig.enableChapterOrTime()
        binding.ivChapterName.isSelected = statusConfig.isShowChapter()
        binding.ivShowPower.isSelected = statusConfig.isShowTimeAndPower()
    }

    /**
     * With no stored processor, the default dictionary title is shown.
     */
    private fun refreshDictSettingLabel() {
        val textProcessorInfo = ReaderConfigManager.getTextProcessor()
        if (textProcessorInfo == null) {
            binding.tvDictSetting.text = ResManager.getStringSafely(R.string.title_dict_setting)
        } else {
            // The processor list is queried off the main thread, and the matching label is written
            // on the main thread.
            queryTextProcessorLabel(textProcessorInfo).doOnNext { binding.tvDictSetting.text = it }.subscribe()
        }
        binding.tvDictSetting.text = textProcessorInfo?.resolveInfo?.loadLabel(context.packageManager)
            .getOrElse(ResManager.getStringSafely(R.string.title_dict_setting))
    }

    /**
     * True only in landscape and outside multi-window mode; both the title and the icon follow it.
     */
    private fun updateDualColumnVisibility() {
        val isVisibility = ResManager.isLandscapeWindows(context) && !ViewLocator.getActivity(this).isInMultiWindowMode
        setViewVisibleOrGone(binding.titleDualColumnMode, isVisibility)
        setViewVisibleOrGone(binding.ivDualColumnMode, isVisibility)
    }

    private fun refreshPageFlipModeText() {
        binding.tvPageFlipMode.setText(ReaderConfigManager.getPageFlipMode(docLayoutType).title)
    }

    private fun refreshRotateScreenText() {
        binding.tvRotateScreen.setText(ReaderConfigManager.getScreenMode(docLayoutType).title)
    }

    /**
     * Rebuilds every control's state from ReaderConfigManager and then the status icons. Handlers
     * whose change touches more than one control use it.
     */
    private fun refreshSettingStates() {
        binding.ivVolumeTurnPage.isSelected = ReaderConfigManager.isVolumeTurnPage()
        binding.ivHideSystemBar.isSelected = ReaderConfigManager.isHideSystemBar()
        binding.ivEyeMode.isSelected = ReaderConfigManager.isEnableEyeProjectionMode()
        binding.ivDualColumnMode.isSelected = ReaderConfigManager.isDualColumnMode()
        binding.ivLeftHandMode.isSelected = ReaderConfigManager.isLeftHandMode()
        binding.tvScreenTimeout.setText(ReaderConfigManager.getScreenTimeout().title)
        refreshPageFlipModeText()
        refreshRotateScreenText()
        refreshStatusIcons()
    }

    /**
     * Repaints texts, status icons, the dictionary label and dual-column visibility. The boolean
     * toggle icons keep the state they were last painted with.
     */
    fun onShow() {
        refreshPageFlipModeText()
        refreshRotateScreenText()
        refreshStatusIcons()
        refreshDictSettingLabel()
        updateDualColumnVisibility()
    }

    /**
     * Emits a single label. The processor list is built on the io scheduler, mapped through
     * LabelMapper, and delivered on the main thread so subscribers can touch views. The activity
     * is looked up inside the io step.
     */
    fun queryTextProcessorLabel(processor: ReaderTextProcessorInfo): Observable<CharSequence> {
        return Observable.just(processor)
            .observeOn(Schedulers.io())
            .map { TextProcessorHelper(ViewLocator.getActivity(this)).getAllTextProcessors() }
            .map(LabelMapper(processor))
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only stores the reference. Status icons and layout-dependent texts pick it up on the next
     * refresh, such as onShow.
     */
    fun setViewModel(readerBookViewModel: ReaderBookViewModel) {
        this.viewModel = readerBookViewModel
    }

    /**
     * Closes the main menu before an option dialog opens; showMenu reverses it.
     */
    private fun hideMenu() {
        viewModel?.toggleReadMainMenu(ReadMainMenuType.NONE)
    }
}
