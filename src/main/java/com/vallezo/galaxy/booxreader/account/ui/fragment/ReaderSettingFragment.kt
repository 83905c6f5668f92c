/*
 * Shows the reader settings screen, with rows for night mode, app language and vibration on text
 * selection. When the view is created, refreshState fills each row from stored settings, and only
 * then are the click handlers attached. The night-mode and language rows open menu dialogs. A
 * theme picked from the menu flows through toggleThemeMenu, which stores it, relabels the row,
 * switches the app's day/night mode and logs a statistics event. The vibrate row flips the
 * GlobalDocSettings flag directly.
 */
package com.vallezo.galaxy.booxreader.account.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.vallezo.android.sdk.base.utils.LanguageManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.universal.editor.config.GlobalDocSettings
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.ui.dialog.DialogLanguageMenuList
import com.vallezo.galaxy.booxreader.account.ui.dialog.DialogNightModeMenuList
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.common.theme.ThemeExt
import com.vallezo.galaxy.booxreader.databinding.FragmentReaderSettingBinding
import com.vallezo.galaxy.booxreader.read.data.NightModeMenuType
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.settings.data.LanguageType

class ReaderSettingFragment : BaseFragment() {
    override val fitStatusBar: Boolean = true
    /**
     * Inflated once on first access and kept for the fragment's life, so setContentView and every
     * handler work on the same views.
     */
    private val binding: FragmentReaderSettingBinding  by lazy {
       FragmentReaderSettingBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The rows are filled before listeners are attached, so each row shows the stored value
        // before any click can change it.
        refreshState()
        bindClickListeners()
    }

    private fun bindClickListeners(){
        binding.backButton.click { onBackClick(it) }
        binding.llNightMode.click { onNightModeClick(it) }
        binding.llLanguageMode.click { onLanguageClick(it) }
        binding.ivTextSelectVibrate.click { onVibrateClick(it) }
    }

    override fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        return binding.root
    }

    private fun refreshState() {
        // The label comes from the current app language code mapped to a LanguageType. It is set
        // only here, and the language dialog below is shown without a callback.
        binding.tvLanguage.setText(LanguageType.getByAppLanguageCode(LanguageManager.getAppLanguageStrict()).displayName)
        updateThemeState()
        binding.ivTextSelectVibrate.isSelected = GlobalDocSettings.isTextSelectVibrate
    }

    private fun showLanguageMenu(){
        DialogLanguageMenuList(requireContext()).show()
    }

    /**
     * Maps the stored night mode to one of three labels. For any other value the row keeps
     * whatever text it already had.
     */
    private fun updateThemeState() {
        when (ReaderConfigManager.getReaderNightMode()) {
            NightModeMenuType.LIGHT_MODE -> binding.tvThemeState.setText(R.string.item_title_theme_night_mode_no)
            NightModeMenuType.NIGHT_MODE -> binding.tvThemeState.setText(R.string.item_title_theme_night_mode_yes)
            NightModeMenuType.AUTO_SYSTEM_MODE -> binding.tvThemeState.setText(R.string.item_title_orientation_follow_system)
            else -> {}
        }
    }

    private fun showThemeMenu(){
        // The dialog hands back the picked NightModeMenuType, and only that callback applies the
        // change.
        DialogNightModeMenuList(requireContext()){ themeMode ->
            toggleThemeMenu(themeMode)
        }.show()
    }

    /**
     * The new value is written to GlobalDocSettings before the icon is updated, so the icon always
     * shows the stored flag. For example, stored false becomes true, then the icon is selected and
     * the event records true.
     */
    private fun toggleTextSelectVibrate(){
        val enabled = !GlobalDocSettings.isTextSelectVibrate
        GlobalDocSettings.isTextSelectVibrate = enabled
        binding.ivTextSelectVibrate.isSelected = enabled
        OnyxStatisticsEventHandler.mineTextSelectVibrateEvent(enabled)
    }

    private fun toggleThemeMenu(themeMode: NightModeMenuType) {
        // The mode is stored first because updateThemeState reads it back from ReaderConfigManager
        // to pick the label.
        ReaderConfigManager.setReaderNightMode(themeMode)
        updateThemeState()
        ThemeExt.toggleDayNightMode()
        OnyxStatisticsEventHandler.mineColorEvent(themeMode)
    }

    private fun onBackClick(view: View) {
        findNavController().navigateUp()
    }

    private fun onNightModeClick(view: View) {
        showThemeMenu()
    }

    private fun onLanguageClick(view: View) {
        showLanguageMenu()
    }

    private fun onVibrateClick(view: View) {
        toggleTextSelectVibrate()
    }
}
