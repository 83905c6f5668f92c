/*
 * Lists the capability flags the editor UI checks for each scene. Each flag has a default, so an
 * implementation overrides only what differs. The defaults describe a normal paged document:
 * normal template type, no reflow, no shapes location bar and no page background. Every other
 * capability is on.
 */
package com.vallezo.android.sdk.universal.editor.feature.ui

interface UIFeature {
    val  templateType: Int
        get() = UIFeature.TEMPLATE_TYPE_NORMAL

    val isReflowDoc: Boolean
        get() = false


    fun supportClearPage(): Boolean {
        return true;
    }

    fun supportAddToOutline(): Boolean {
        return true;
    }

    fun supportEditPage(): Boolean {
        return true;
    }

    fun supportExportPageAsImage(): Boolean {
        return true
    }

    fun supportMultiPage(): Boolean {
        return true
    }

    fun supportShapesLocationBar(): Boolean {
        return false;
    }

    fun supportRenderPageContentBitmap(): Boolean {
        return true
    }

    fun supportPageBackground(): Boolean {
        return false
    }

    fun supportPageBorder(): Boolean {
        return true
    }

    fun supportScalePage(): Boolean {
        return true
    }

    fun supportCreatePageLink(): Boolean {
        return true
    }

    fun limitShapeRectInCurrentPage(): Boolean {
        return true;
    }

    fun supportRectExcerptLimitRect(): Boolean {
        return true;
    }

    fun supportDrawPageLayer(): Boolean {
        return true;
    }


/**
 * These are the values of templateType. The interface default is TEMPLATE_TYPE_NORMAL, and
 * DraftUIFeature returns TEMPLATE_TYPE_BOUNDLESS.
 */
companion object {
    const val TEMPLATE_TYPE_NORMAL = 0
    const val TEMPLATE_TYPE_BOUNDLESS = 1
}
}
