package com.vallezo.galaxy.booxreader

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.vallezo.android.sdk.cloudstorage.databinding.DialogMicrosoftAuthSelectionBindingImpl
import com.vallezo.android.sdk.imagepicker.databinding.ActivityFilePickerBindingImpl
import com.vallezo.android.sdk.mail.databinding.DialogInputAuthenticationBindingImpl
import com.vallezo.android.sdk.textbox.databinding.LayoutTextBoxBindingImpl
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.ui.databinding.DialogNameEditBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBinderMapperImplTest {

    @Test
    fun dataBindingUtilFindsEachModuleLayoutThroughTheCollectedMappers() {
        // The SDK views read the skin from MMKV and sizes through ResManager, both of which
        // ReaderApp initializes on a device.
        MMKVUtils.init(RuntimeEnvironment.getApplication())
        ResManager.init(RuntimeEnvironment.getApplication())
        // Inflated in the app's theme, as the screens and dialogs that show these layouts are.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Galaxy))
        // One layout of each SDK mapper that has layouts; the app mapper reaches them through
        // collectDependencies, behind androidx.databinding.DataBinderMapperImpl.
        val layouts = mapOf(
            R.layout.dialog_microsoft_auth_selection to DialogMicrosoftAuthSelectionBindingImpl::class.java,
            R.layout.dialog_name_edit to DialogNameEditBindingImpl::class.java,
            R.layout.dialog_input_authentication to DialogInputAuthenticationBindingImpl::class.java,
            R.layout.activity_file_picker to ActivityFilePickerBindingImpl::class.java,
            R.layout.layout_text_box to LayoutTextBoxBindingImpl::class.java,
        )
        layouts.forEach { (layout, impl) ->
            assertEquals(impl, DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false).javaClass)
        }
    }
}
