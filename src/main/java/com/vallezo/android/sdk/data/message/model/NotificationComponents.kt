/*
 * Groups the named parts of one notification. Each part is a ComponentAttributes created with
 * defaults, so every field starts non-null.
 */
package com.vallezo.android.sdk.data.message.model

class NotificationComponents {
    var title = ComponentAttributes()
    var content = ComponentAttributes()
    var content1 = ComponentAttributes()
    var content2 = ComponentAttributes()
    var image = ComponentAttributes()
    var button = ComponentAttributes()
    var button1 = ComponentAttributes()
    var button2 = ComponentAttributes()
    var swiper = ComponentAttributes()
    var webview = ComponentAttributes()
    /**
     * canShow reads this part's value as a version code and compares it with the app's version
     * code.
     */
    var version = ComponentAttributes()
}
