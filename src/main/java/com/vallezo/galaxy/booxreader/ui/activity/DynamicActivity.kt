/*
 * Hosts any navigation graph named in the launch extras. startDynamic copies the caller's bundle
 * into the intent. onCreate sets the layout and then loads the graph whose id is under
 * "arg_graph_id". All extras are passed as the graph's start arguments. A missing bundle or a zero
 * id logs an error and closes the screen.
 */
package com.vallezo.galaxy.booxreader.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.vallezo.android.sdk.base.extension.Activity
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.BaseCompatActivity
import com.vallezo.galaxy.booxreader.databinding.ActivityDynamicBinding

class DynamicActivity : BaseCompatActivity() {
    companion object {
        /**
         * The bundle must carry a non-zero "arg_graph_id" graph resource. Every entry in it also
         * reaches the graph's start destination.
         */
        fun startDynamic(context: Context, bundle: Bundle) {
            val intent = Intent(context, DynamicActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override val enableCompactPortraitPolicy: Boolean
        get() = true

    val binding: ActivityDynamicBinding by lazy {
        ActivityDynamicBinding.inflate(layoutInflater)
    }

    /**
     * Lazy, so the lookup first happens in initNavGraph after setContentView has attached
     * container_content.
     */
    val navController: NavController by lazy {
        Navigation.findNavController(this, R.id.container_content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Activity.hideNavigationBar(this)
        Activity.setStatusBarTransparent(this)
        super.onCreate(savedInstanceState)
        // Must come before initNavGraph, because navController needs container_content in the view
        // tree.
        setContentView(binding.root)
        initNavGraph()
    }

    // The navigation graph to show is passed in the intent extras
    fun initNavGraph() {
        val intentBundle = intent.extras
        if (intentBundle == null) {
            Debug.e(DynamicActivity::class.java, "invalid bundle")
            return finish()
        }
        // getInt returns 0 for an absent key, so a missing id and an explicit 0 are both rejected.
        val graphResId = intentBundle.getInt("arg_graph_id")
        if (graphResId == 0) {
            Debug.e(DynamicActivity::class.java, "invalid graphResId $graphResId")
            return finish()
        }
        // A copy of the extras becomes the start arguments, so the graph does not hold the
        // intent's own bundle.
        navController.setGraph(graphResId, Bundle(intentBundle))
        // Binding the lifecycle and back dispatcher lets system back presses pop destinations
        // within the graph before leaving the activity.
        navController.setLifecycleOwner(this)
        navController.setOnBackPressedDispatcher(onBackPressedDispatcher)
    }
}
