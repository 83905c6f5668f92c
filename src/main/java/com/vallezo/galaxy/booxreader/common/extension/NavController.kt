/*
 * Navigates up toward the start destination, stopping after a bounded number of attempts.
 */
package com.vallezo.galaxy.booxreader.common.extension

import androidx.navigation.NavController

fun NavController.popBackStackToRoot(
    maxPopAttempts: Int = 5
) {
    val destination = currentDestination
    if (destination != null && destination.id == graph.startDestinationId) {
        // 已经在最根页面了
        return
    }

    var count = maxPopAttempts
    // navigateUp runs before the counter check, so the default of 5 allows up to six calls. The
    // loop also stops once navigateUp returns false.
    while (navigateUp() && count-- > 0) {
        // no op
    }
}
