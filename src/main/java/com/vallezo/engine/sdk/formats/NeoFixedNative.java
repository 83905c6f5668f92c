/*
 * Declares what a fixed-layout document backend offers: opening and closing, page count and size,
 * page text, table of contents, and drawing a page into a bitmap.
 */
package com.vallezo.engine.sdk.formats;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.vallezo.engine.sdk.BookOpenResult;
import com.vallezo.engine.sdk.OpenOptions;
import com.vallezo.engine.sdk.TableOfContent;
import com.vallezo.engine.sdk.data.FixedTextSelection;

import java.util.List;

public interface NeoFixedNative {
    BookOpenResult open(OpenOptions options);
    void close();
    List<FixedTextSelection> extractPageText(int no);
    int getPageCount();
    RectF getPageSize(int pageNo);
    TableOfContent.EntryList getTableOfContent(TableOfContent.TocParameter parameter);
    TableOfContent getTableOfContent();
    boolean renderPage(int pageNo, Bitmap bitmap);
    /**
     * x, y, width and height select the part of the bitmap to draw; NeoDjvuNative passes them
     * straight to native code.
     */
    boolean renderPage(int pageNo, Bitmap bitmap, int x, int y, int width, int height);
}
