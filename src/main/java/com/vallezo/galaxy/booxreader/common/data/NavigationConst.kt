/*
 * Collects the string keys under which navigation requests pass their values, so the code that
 * builds a request and the code that reads it agree on names. Each key is a compile-time constant,
 * so callers inline the literal string.
 */
package com.vallezo.galaxy.booxreader.common.data

/**
 * 导航传值key
 */
object NavigationConst {
    const val KEY_URL = "url"
    const val KEY_PACKAGE_NAME = "packageName"
    const val KEY_CONTENT = "content"
    const val KEY_CONTENT_LIST = "contentList"
    const val KEY_IMAGE = "image"
    const val KEY_IMAGES = "images"
    const val KEY_IMAGE_WIDTH = "imageWidth"
    const val KEY_IMAGE_HEIGHT = "imageHeight"
    const val KEY_IMAGE_RESIZE = "imageResize"
    const val KEY_TITLE = "title"
    const val KEY_TITLE_LIST = "titleList"
    const val KEY_WEB_LINK = "webLink"
    const val KEY_NATIVE_LINK = "nativeLink"
    const val KEY_TAB_ID = "tabId"
    const val KEY_BUTTON1 = "button1"
    const val KEY_BUTTON2 = "button2"
    const val KEY_BUTTON3 = "button3"
    const val KEY_HAS_LOADING_CALLBACK = "hasLoadingCallback"
}
