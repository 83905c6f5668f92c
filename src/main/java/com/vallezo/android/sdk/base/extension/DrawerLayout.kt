/*
 * Opens or closes the drawer on the start edge, left in LTR and right in RTL layouts, animated
 * unless needAnimate is false.
 */
package com.vallezo.android.sdk.base.extension

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

fun DrawerLayout.openOrClose(isOpen : Boolean, needAnimate: Boolean = true) {
    if (isOpen) {
        this.openDrawer(GravityCompat.START, needAnimate)
    } else {
        this.closeDrawer(GravityCompat.START, needAnimate)
    }
}
