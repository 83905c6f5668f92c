/*
 * Returns a fixed version tag naming an android client, version 2.
 */
package com.onegravity.rteditor.extension

fun getVersionStr(): String {
    return "<version data-client=\"android\" data-version=\"2\"></version>"
}
