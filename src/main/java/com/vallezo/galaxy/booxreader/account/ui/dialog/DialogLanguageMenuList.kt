/*
 * Shows a bottom-anchored list of the languages from the config and marks the app's current
 * language as selected. Tapping a different language closes the dialog and passes that language's
 * locale to LanguageManager. Tapping the language that is already selected does nothing.
 */
package com.vallezo.galaxy.booxreader.account.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallezo.android.sdk.base.extension.setLayoutHeight
import com.vallezo.android.sdk.base.utils.LanguageManager
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.ui.adapter.LanguageAdapter
import com.vallezo.galaxy.booxreader.common.base.BaseDialog
import com.vallezo.galaxy.booxreader.common.extension.applyDialogNavigationBar
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.databinding.DialogReaderAppSelectMenuBinding
import com.vallezo.galaxy.booxreader.settings.data.LanguageType

class DialogLanguageMenuList(act: Context) : BaseDialog(act, R.style.DialogTheme) {

    override val displayInNotch: Boolean = true

    private val binding by lazy { DialogReaderAppSelectMenuBinding.inflate(LayoutInflater.from(act)) }

    init {
        // The current app language is resolved once, when the dialog is built. The adapter uses it
        // to draw the selection, and the click handler uses it to ignore a repeat tap.
        val selectLanguageType = LanguageType.getByAppLanguageCode(LanguageManager.getAppLanguageStrict())
        val adapter = LanguageAdapter().also { it.selectLanguage = selectLanguageType }
        val languageData = LanguageType.getLanguageListFromConfig()
        adapter.submitList(LanguageType.getLanguageListFromConfig())
        adapter.setOnItemClick() { _, item, _ ->
            if (item == adapter.selectLanguage) {
                // 点击的语言和原先一致，不做处理
                return@setOnItemClick
            }

            applyLanguage(item)
        }
        // The list height is one dp_56 row per language. For example, four languages give 4 ×
        // dp_56.
        binding.rvList.setLayoutHeight(languageData.size * ResManager.getDimens(R.dimen.dp_56))
        binding.rvList.apply {
            this.adapter = adapter
            this.layoutManager = LinearLayoutManager(act)
        }
        setContentView(binding.root)
    }

    private fun applyLanguage(languageType: LanguageType) {
        // The dialog closes first and then the locale changes. DEFAULT is passed with the system
        // flag set, and every other language is passed with it cleared.
        dismiss()
        val isSystem = languageType == LanguageType.DEFAULT
        LanguageManager.setLocale(languageType.locale, isSystem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window spans the full width and wraps its content at the bottom of the screen. A tap
        // outside the dialog cancels it. If there is no window yet, the layout is left unchanged.
        setCanceledOnTouchOutside(true)
        val window = window ?: return
        val lp: WindowManager.LayoutParams = window.getAttributes()
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp
        applyDialogNavigationBar(binding.root)
    }

}
