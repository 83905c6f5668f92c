/*
 * Reports the boundless template type and reverses most UIFeature defaults: clearing, editing,
 * outlining, exporting and linking pages are off, as are multi-page, content bitmaps, borders,
 * page layers and the rect limits. The shapes location bar and page background, which are off by
 * default, are turned on.
 */
package com.vallezo.android.sdk.universal.editor.feature.ui

class DraftUIFeature : UIFeature {

    override val templateType: Int
        get() = UIFeature.TEMPLATE_TYPE_BOUNDLESS

    override fun supportClearPage(): Boolean {
        return false
    }

    override fun supportEditPage(): Boolean {
        return false;
    }

    override fun supportAddToOutline(): Boolean {
        return false;
    }

    override fun supportExportPageAsImage(): Boolean {
        return false
    }

    override fun supportMultiPage(): Boolean {
        return false
    }

    override fun supportShapesLocationBar(): Boolean {
        return true;
    }

    override fun supportRenderPageContentBitmap(): Boolean {
        return false
    }

    override fun supportPageBackground(): Boolean {
        return true
    }

    override fun supportPageBorder(): Boolean {
        return false
    }

    override fun supportCreatePageLink(): Boolean {
        return false
    }

    /**
     * The interface default is true, so this is the one place where shape rects are not held to
     * the current page.
     */
    override fun limitShapeRectInCurrentPage(): Boolean {
        return false;
    }

    override fun supportRectExcerptLimitRect(): Boolean {
        return false;
    }

    override fun supportDrawPageLayer(): Boolean {
        return false
    }
}
