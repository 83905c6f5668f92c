/*
 * Holds the currently attached Activity and its class name; attachActivity sets both and logs,
 * detachActivity drops the reference and logs.
 */
package com.vallezo.android.sdk.universal.editor.helper

import android.app.Activity

import com.vallezo.android.sdk.base.utils.Debug

class ActivityHelper {
    var activity: Activity? = null
    var activityName: String = ""
    var isActivityVisible: Boolean = false
    fun attachActivity(activity: Activity){
        this.activity = activity
        activityName = activity.javaClass.name
        Debug.d(ActivityHelper::class.java, "attachActivity")
    }
    fun detachActivity(){
        // Only the reference is cleared; activityName keeps the last attached class name.
        activity = null
        Debug.d(ActivityHelper::class.java, "detachActivity")
    }
}
