/*
 * Holds a template's descriptive fields, which are mutable strings plus an integer color theme.
 * Companion factories differ only in uniqueId. sameContent compares two instances by value.
 */
package com.vallezo.android.sdk.data.common.data

class TemplateJsonBean {


    var uniqueId: String = "";
    var geoContent: String = "";
    var contentType: String = "geo_layout"
    var relativePath: String = "";
    var contentPageId: String = "";
    var resourceId: String = "";

    var sizeFormat: String = "A4";

    var colorTheme: Int = 0

    companion object {
        /**
         * Only uniqueId is changed from a fresh instance. Every other field keeps its declared
         * default, such as sizeFormat "A4" and contentType "geo_layout".
         */
        fun defaultPaper(): TemplateJsonBean {
            return TemplateJsonBean().also {
                it.uniqueId = "0"
            }
        }

        fun defaultBoundlessPaper(): TemplateJsonBean {
            return TemplateJsonBean().also {
                it.uniqueId = "80000"
            }
        }

        fun defaultCover(): TemplateJsonBean {
            return TemplateJsonBean().also {
                it.uniqueId = "9"
            }
        }
    }

    /**
     * Checks all eight fields with ==, so separate instances with equal values count as the same
     * even though equals is not overridden. A null argument gives false.
     */
    fun sameContent(other: TemplateJsonBean?): Boolean {
        if (other == null) return false
        return this.uniqueId == other.uniqueId &&
                this.geoContent == other.geoContent &&
                this.contentType == other.contentType &&
                this.relativePath == other.relativePath &&
                this.contentPageId == other.contentPageId &&
                this.resourceId == other.resourceId &&
                this.sizeFormat == other.sizeFormat &&
                this.colorTheme == other.colorTheme
    }
}
