package com.vallezo.galaxy.booxreader

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {

    @Test
    fun everyLayoutOfTheAppInflatesWithTheClassesItsBindingNames() {
        // The app's own layouts (R.layout also holds the libraries'), then their sw600dp variants on a
        // screen that picks them.
        val failures = listOf("layout" to null, "layout-sw600dp" to "+sw600dp").flatMap { (folder, qualifiers) ->
            qualifiers?.let { RuntimeEnvironment.setQualifiers(it) }
            val own = File("src/main/res/$folder").list()!!.map { it.removeSuffix(".xml") }.toSet()
            // An activity in the manifest's application theme: its inflater gives AppCompat's widgets and
            // places the fragments a FragmentContainerView names, as the app's activities do.
            val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
            controller.get().setTheme(RuntimeEnvironment.getApplication().applicationInfo.theme)
            val activity = controller.setup().get()
            val parent = FrameLayout(activity)
            R.layout::class.java.fields.filter { it.name in own }.mapNotNull { field ->
                try {
                    // Through the data-binding mapper, so a layout with a binding builds it too.
                    DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, field.getInt(null), parent, false)
                    null
                } catch (e: Throwable) {
                    var cause = e
                    while (cause.cause != null && cause.cause !== cause) cause = cause.cause!!
                    "$folder/${field.name}: $cause"
                }
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }
}
