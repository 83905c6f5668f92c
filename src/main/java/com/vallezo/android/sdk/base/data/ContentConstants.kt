package com.vallezo.android.sdk.base.data

/**
 * The content types a virtual page can carry, and tests on them.
 */
object ContentConstants {
    const val GEO_LAYOUT = "geo_layout"
    const val VECTOR = "vector"
    const val BOOX_READER = "boox_reader"
    const val IMPORT_PDF = "import_pdf"
    const val TEMPLATE_PDF = "template_pdf"

    /** A page whose content is a page of an imported PDF. */
    @JvmStatic
    fun isImportPDF(contentType: String?): Boolean = contentType == IMPORT_PDF

    /** A page whose background is a PDF template. */
    @JvmStatic
    fun isTemplatePDF(contentType: String?): Boolean = contentType == TEMPLATE_PDF

    /** Any page drawn from a PDF, imported or template. */
    @JvmStatic
    fun isPDF(contentType: String?): Boolean = isImportPDF(contentType) || isTemplatePDF(contentType)
}
