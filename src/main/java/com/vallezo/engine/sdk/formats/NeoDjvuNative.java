/*
 * Wraps a native document handle behind NeoFixedNative. open stores the handle only when the
 * native result reports OK, each page call passes it to a native method, and close releases it and
 * resets it to 0. Native results arrive as JSON strings and are parsed into SDK objects. The table
 * of contents is fetched in pages and, when recursive, walked depth-first, with TocParameter
 * carrying the paging window and the index path of the current node between native calls.
 */
package com.vallezo.engine.sdk.formats;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.vallezo.engine.sdk.BookOpenResult;
import com.vallezo.engine.sdk.HandleErrorCode;
import com.vallezo.engine.sdk.JsonUtils;
import com.vallezo.engine.sdk.OpenOptions;
import com.vallezo.engine.sdk.TableOfContent;
import com.vallezo.engine.sdk.TableOfContentEntry;
import com.vallezo.engine.sdk.data.FixedTextSelection;

import java.util.List;

public class NeoDjvuNative implements NeoFixedNative {

    /**
     * Zero means no open document; set by open and reset by close.
     */
    private long handle;

    @Override
    public TableOfContent getTableOfContent() {
        // Requests the whole tree, with positions, and takes the root title from the first fetched
        // page.
        TableOfContent tableOfContent = new TableOfContent();
        TableOfContent.TocParameter parameter = new TableOfContent.TocParameter();
        parameter.recursive = true;
        parameter.loadPosition = true;
        parameter.loadRootTitle = true;
        getTableOfContent(tableOfContent.getRoot(), parameter);
        return tableOfContent;
    }

    @Override
    public boolean renderPage(int pageNumber, Bitmap bitmap) {
        // Renders the full bitmap area, from (0, 0) to its width and height.
        return nativeRenderPage(handle, pageNumber, bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public boolean renderPage(int pageNumber, Bitmap bitmap, int x, int y, int width, int height) {
        return nativeRenderPage(handle, pageNumber, bitmap, x, y, width, height);
    }

    @Override
    public TableOfContent.EntryList getTableOfContent(TableOfContent.TocParameter parameter) {
        // One native call returns one page of entries for the start, limit and path currently held
        // in parameter.
        return TableOfContent.EntryList.fromJson(nativeGetTableOfContent(handle,parameter.toJson()));
    }

    private boolean getTableOfContent(TableOfContentEntry root,TableOfContent.TocParameter parameter) {
        // Fetches pages until the node holds the reported total or a page comes back short. With a
        // total of 45 and a limit of 20, pages at start 0, 20 and 40 return 20, 20 and 5 entries,
        // and the loop stops at 45.
        do {
            TableOfContent.EntryList page = getTableOfContent(parameter);
            root.setChildrenSize(page.getTotal());
            root.addAll(page.getList());
            if (parameter.loadRootTitle) {
                // The flag is cleared after the first page so that nested calls do not overwrite
                // the root title.
                root.setTitle(page.title);
                parameter.loadRootTitle = false;
            }
            if (root.size() >= page.getTotal()) {
                break;
            }
            if (page.size() < parameter.limit) {
                break;
            }
            parameter.start = root.size();
        } while (true);
        // A node without children removes the index its caller pushed, keeping path in step with
        // the recursion depth.
        if (root.getChildrenSize() <= 0) {
            parameter.path.pollLast();
            return false;
        }
        if (!parameter.recursive) {
            return true;
        }
        List<TableOfContentEntry> children = root.getChildren();
        // Descends only into children that report children of their own. Paging restarts at 0 for
        // each one, and the child's index is appended so the native side addresses that node.
        for (int i = 0; i < children.size(); i++) {
            TableOfContentEntry child = children.get(i);
            if (child.getChildrenSize() > 0) {
                parameter.start = 0;
                parameter.path.addLast(i);
                getTableOfContent(child, parameter);
            }
        }
        // Removes this node's own index once all its children have been visited.
        parameter.path.pollLast();
        return true;

    }

    @Override
    public void close() {
        // The guard lets close run more than once and frees the native handle only once.
        if (handle != 0) {
            nativeClose(handle);
            handle = 0;
        }
    }

    @Override
    public List<FixedTextSelection> extractPageText(int no) {
        // The text arrives as a JSON array; a null parse result yields an empty list.
        return FixedTextSelection.parseList(nativeGetPageText(handle, no));
    }

    @Override
    public int getPageCount() {
        return nativeGetPageCount(handle);
    }

    @Override
    public RectF getPageSize(int no) {
        // The page size arrives as a JSON object and is bound into a RectF.
        return JsonUtils.fromJson(nativePageSize(handle, no), RectF.class, RectF::new);
    }

    @Override
    public BookOpenResult open(OpenOptions options) {
        BookOpenResult result = BookOpenResult.fromJson(nativeOpen(options.toJson()));
        // The handle is kept only on OK; on any other code the previous handle is left unchanged.
        if (result.getErr() == HandleErrorCode.OK) {
            handle = result.getHandle();
        }
        return result;
    }

    private native void nativeClose(long handle);

    private native String nativeGetPageText(long handle, int no);

    private native int nativeGetPageCount(long handle);

    private native String nativePageSize(long handle, int pageNo);

    private native boolean nativeRenderPage(long handle, int pageNo, Bitmap bitmap, int x, int y, int width, int height);

    private native String nativeGetTableOfContent(long handle, String params);

    /**
     * Takes the open options as JSON and returns JSON holding the error code and the handle.
     */
    private native String nativeOpen(String jsonOpenOption);
}
