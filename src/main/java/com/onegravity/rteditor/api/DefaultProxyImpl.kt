/*
 * Implements every RTProxy call as doing nothing, so the editor can call through the proxy when no
 * host is set.
 */
package com.onegravity.rteditor.api

import android.app.DialogFragment
import android.content.Intent
import android.widget.Toast

/**
 * A default no-op implementation of the RTProxy interface.
 */
class DefaultProxyImpl : RTProxy {
    
    override fun runOnUiThread(action: Runnable?) {}

    /**
     * Both makeText overloads return null rather than a Toast, so callers must handle a null
     * result.
     */
    override fun makeText(resId: Int, duration: Int): Toast? {
        return null
    }

    override fun makeText(text: CharSequence?, duration: Int): Toast? {
        return null
    }

    override fun openDialogFragment(fragmentTag: String?, fragment: DialogFragment?) {}

    override fun removeFragment(fragmentTag: String?) {}

    override fun startActivityForResult(intent: Intent?, requestCode: Int) {

    }
}
