package com.vallezo.android.sdk.reader.api;

import com.vallezo.android.sdk.base.data.Size;
import com.vallezo.engine.sdk.DisplayMetrics;

/**
 * The layout of an opened document at a view size, and the parts that work on it. Documents
 * without pagination (fixed layout) return null from getPagination.
 */
public interface ReaderView {

    void updateViewSize(Size size);

    default void setupDisplayMetrics(DisplayMetrics displayMetrics) {
    }

    ReaderRenderer getRenderer();

    ReaderNavigator getNavigator();

    default ReaderPagination getPagination() {
        return null;
    }

    ReaderTextStyleManager getTextStyleManager();

    ReaderHitTestManager getReaderHitTestManager();

    ReaderSearchManager getSearchManager();
}
