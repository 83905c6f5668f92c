package com.vallezo.galaxy.booxreader.databinding

import android.app.Application
import android.view.LayoutInflater
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogLoadingBindingTest {

    @Test
    fun inflateMapsTheTaggedRootAndTheViewsWithIds() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

        val binding = DialogLoadingBinding.inflate(inflater)

        // The mapper picks the impl by the root tag "layout/dialog_loading_0"; the impl then
        // clears that tag and takes the progress bar and text from sViewsWithIds.
        assertTrue(binding is DialogLoadingBindingImpl)
        assertSame(binding.root, (binding as DialogLoadingBindingImpl).rootLayout)
        assertNull(binding.root.tag)
        assertSame(binding.root, binding.progressBar.parent)
        assertSame(binding.root, binding.tv.parent)
    }
}
