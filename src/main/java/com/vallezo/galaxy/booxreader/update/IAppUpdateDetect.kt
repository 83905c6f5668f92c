/*
 * Contract for checking for an app update from a given activity.
 */
package com.vallezo.galaxy.booxreader.update

import android.app.Activity

interface IAppUpdateDetect {
    fun checkUpdate(activity: Activity)
}
