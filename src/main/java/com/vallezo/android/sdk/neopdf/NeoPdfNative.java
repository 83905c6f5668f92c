/*
 * Java side of a JNI binding to the engine_sdk native library, which is loaded when the class is
 * initialized. Most native methods take a long doc handle that comes from nativeCreateNewDocument,
 * nativeOpenDocument or nativeOpenDocumentStream. The caller keeps that handle and passes it back
 * to each later call, up to nativeCloseDocument; this class stores no handle itself. Many calls
 * hand results back through caller-supplied arrays and lists instead of return values. The Java
 * helpers only manage library setup: ensureInitialized builds a font directory list and runs
 * nativeInitLibrary, destroyLibrary tears it down, both share the static initialized flag, and
 * nextId hands out sequential ints.
 */
package com.vallezo.android.sdk.neopdf;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NeoPdfNative {

    public static final int IMAGE_REGION_PROCESS_LIMIT = 100;

    /**
     * Log verbosity levels for setLogLevel, rising from 0 (no output) to 6 (verbose); setLogLevel
     * forwards the int unchecked, so a value outside 0..6 reaches the native side as it is.
     */
    public static final int PDF_LOG_LEVEL_NONE = 0;
    public static final int PDF_LOG_LEVEL_FATAL = 1;
    public static final int PDF_LOG_LEVEL_ERROR = 2;
    public static final int PDF_LOG_LEVEL_WARNING = 3;
    public static final int PDF_LOG_LEVEL_INFO = 4;
    public static final int PDF_LOG_LEVEL_DEBUG = 5;
    public static final int PDF_LOG_LEVEL_VERBOSE = 6;

    public static final String INVALID_PAGE_OBJ_ID_PREFIX = "pdf-invalid-";

    static {
        // Runs once, when the class is first initialized. If engine_sdk cannot be loaded, the
        // UnsatisfiedLinkError fails class initialization, and every later use of the class
        // throws.
        System.loadLibrary("engine_sdk");
    }

    /**
     * Bit values for the flags argument of nativeRenderPage; NORMAL has no bits set, so passing 0
     * asks for none of the optional behaviours.
     */
    public static final int RENDER_FLAG_NORMAL = 0;
    public static final int RENDER_FLAG_TEXT_NO_ANTIALIAS = 0x1;

    public static final int DEFAULT_COUNT = 10;

    /**
     * Error codes held as long values: the general ones run from 0 to 6, and separate ranges
     * starting at 1000 and 2000 cover the DRM-specific cases.
     */
    public static long NO_ERROR = 0;
    public static long ERROR_UNKNOWN = 1;
    public static long ERROR_FILE_NOT_FOUND = 2;
    public static long ERROR_FILE_INVALID = 3;
    public static long ERROR_PASSWORD_INVALID = 4;
    public static long ERROR_SECURITY = 5;
    public static long ERROR_PAGE_NOT_FOUND = 6;
    public static long ERROR_SECURITY_ONYX_DRM = 1000;
    public static long ERROR_SECURITY_ADOBE_DRM = 1001;
    public static long ERROR_JD_DRM_INVALID = 2000;
    public static long ERROR_ZHISHU_DRM_INVALID = 2001;

    /**
     * Library-wide setup flag; it is volatile so that the unlocked read in ensureInitialized sees
     * the value destroyLibrary writes under the class lock.
     */
    public static volatile boolean initialized = false;

    /**
     * Last id handed out by nextId; because it starts at -1, the first id is 0.
     */
    public static int idCounter = -1;

    /**
     * Receives the array that ensureInitialized builds, which is empty when no usable font
     * directory was given.
     */
    public static native boolean  nativeInitLibrary(String[] fontPathList);

    public static native boolean nativeDestroyLibrary();

    public static native void nativeSetLogLevel(int logLevel);

    public static native void nativeSetFontEmboldenLevel(long doc, int level);

    /**
     * Returns a doc handle for a new document, used in the same way as the handle from
     * nativeOpenDocument.
     */
    public static native long nativeCreateNewDocument();

    /**
     * The returned long is the doc handle that the per-document calls below take, and that
     * nativeCloseDocument finally receives.
     */
    public static native long nativeOpenDocument(String path, final PdfOpenOptions out, final PdfOpenResult result);

    /**
     * Same contract as nativeOpenDocument, except that it reads through a PdfFileStream instead of
     * a file path.
     */
    public static native long nativeOpenDocumentStream(PdfFileStream fileStream, final PdfOpenOptions out, final PdfOpenResult result);

    public static native boolean nativeSaveDocument(long doc, final PdfSaveOptions result);

    public static native boolean nativeSaveDocumentExperiment(long doc, final PdfSaveOptions result);

    public static native boolean nativeSaveDocumentAs(long doc, String path, final PdfSaveOptions result);

    public static native boolean nativeSaveDocumentAsExperiment(long doc, String path, final PdfSaveOptions result);

    public static native boolean nativeExportPages(long doc, String path, int[] pageIndex, final PdfSaveOptions result);

    public static native boolean nativeCloseDocument(long doc);

    public static native boolean nativeRetrieveDocumentVersions(long doc, List<PdfDocumentVersion> versions);

    public static native int nativePageCount(long doc);

    /**
     * Imports into an already open doc handle and opens sourceFile with openOptions.
     * nativeImportDocumentPages below instead works only on file paths and a single targetIndex,
     * with no handle.
     */
    public static native int[] nativeImportPages(long doc, String sourceFile, PdfOpenOptions openOptions,
                                                 int[] pageIndex, int[] targetIndex, int selectionMode);
    public static native boolean nativeImportDocumentPages(String sourceFile, int[] pageIndex,
                                                           String targetFile, int targetIndex, final PdfSaveOptions saveOptions);

    /**
     * size is an array allocated by the caller for the native side to write the page dimensions
     * into; the boolean return reports success.
     */
    public static native boolean nativePageSize(long doc, int pageIndex, float[] size);

    public static native boolean nativeGetPageFonts(long doc, int pageIndex, List<PdfFontInfo> fonts);

    public static native boolean nativeAppendPage(long doc, String pageId, float width, float height);

    public static native boolean nativeInsertPage(long doc, int pageIndex, String pageId, float width, float height);

    public static native boolean nativeMovePage(long doc, int pageIndex, int targetIndex);

    public static native boolean nativeCopyPage(long doc, int pageIndex, int targetIndex);

    public static native boolean nativeResizePageWithContent(long doc, int pageIndex, float width, float height, float[] matrix);

    public static native boolean nativeRemovePage(long doc, int pageIndex);

    public static native String nativeGetPageId(long doc, int pageIndex);

    public static native boolean nativeSetPageId(long doc, int pageIndex, String objId);

    public static native String[] nativeGetPageIdArray(long doc, int[] pageIndices);

    public static native String[] nativeGetPageObjId(long doc, int[] pageIndices);

    public static native int[] nativeGetPageIndexByObjId(long doc, String[] objIdList);

    public static native int[] nativeGetPageIndexById(long doc, String[] pageId);

    public static native String[] nativeGetPageLabels(long doc);

    public static native boolean nativeIsComplexPage(long doc, int pageIndex);

    public static native String nativeGetPageLabel(long doc, int pageIndex);

    public static native boolean nativeGetTableOfContent(long doc, final PdfTocEntry root);

    public static native int nativeGetTocEntryDestPage(long doc, long link);

    public static native boolean nativeLoadTocChildren(long doc, final PdfTocEntry root, int start, int count);

    public static native boolean nativeSetTableOfContent(long doc, PdfTocEntry[] entries);

    public static native boolean nativeSetRenderFormFields(long doc, boolean enabled);

    /**
     * Output lists typed List<?>, here and below, are not checked by the compiler, so the list
     * must accept whatever element type the native side appends.
     */
    public static native boolean nativeLoadFormFields(long doc, int pageIndex, List<?> annotations);

    /**
     * The begin, draw and end calls for page backgrounds share only the doc handle. The Java side
     * keeps no state between them, so their order depends on the callers and the native side.
     */
    public static native boolean nativeBeginPageBackgroundRender(long doc, int pageIndex);

    public static native boolean nativeDrawPageBackgroundShape(long doc, PdfShapeInfo shape);

    public static native boolean nativeEndPageBackgroundRender(long doc);

    /**
     * The form argument here, and in the draw, end and page-add calls, is the long handle returned
     * by nativeCreateFormXObject.
     */
    public static native boolean nativeBeginFormRender(long doc, long form);

    public static native boolean nativeDrawFormShape(long doc, long form, PdfShapeInfo shape);

    public static native boolean nativeEndFormRender(long doc, long form);

    public static native boolean nativeAddPageFormObject(long doc, long form, int pageIndex, float[] matrix);

    public static native boolean nativeAddPageTextObject(long doc, int pageIndex, PdfTextRun textRun, PdfTextState textState);

    /**
     * Returns a form handle; nativeReleaseFormXObject later takes that same handle together with
     * its doc.
     */
    public static native long nativeCreateFormXObject(long doc, float width, float height);

    public static native void nativeReleaseFormXObject(long doc, long xobject);

    // RENDER_FLAG_*
    public static native boolean nativeRenderPage(long doc, int pageIndex, int x, int y, int width, int height, int rotation,
                                                  int flags, Bitmap bitmap);

    public static native void nativeSetRenderAnnotations(long doc, boolean showAnnotation);

    public static native void nativeSetTextGamma(long doc, float gamma);
    public static native void nativeSetTextGammaTable(long doc, int[] table);

    public static native void nativeSetCallback(long doc, PdfCallback callback);

    public static native boolean nativeRemoveHighlight(long doc, int pageIndex, String id);

    public static native int nativeSelection(long doc, int pageIndex, int startX, int startY, int endX, int endY, int dirSame, int numericScheme, int lineTolerance, Object ptr);

    public static native int nativeSearchInPage(long doc, int pageIndex, int startX, int startY, int endX, int endY,
                                                int startIndex, String keyword, boolean caseSensitive,
                                                boolean matchingWholeWord, int limit, List<?> textRegions);

    public static native Object nativeGetSentence(long doc, int direction, int numericScheme, Object ptr);
    public static native float[] nativeGetPageContentMatrix(long doc, int pageIndex);

    public static native boolean nativeWriteHighlight(long doc, int pageIndex, PdfHighlightInfo highlight);

    public static native boolean nativeUpdateHighlight(long doc, int pageIndex, PdfHighlightInfo highlight);

    public static native boolean nativeSerializeInkShapesData(long doc, int pageIndex, PdfShapeInfo[] shapes,
                                                              PdfSaveOptions saveOptions, PdfShapeData shapeData);

    public static native boolean nativeRemoveShapeByObjId(long doc, int pageIndex, String objId);

    public static native boolean nativeRemoveShapes(long doc, int pageIndex, String[] ids);

    public static native boolean nativeWriteShapeByData(long doc, int pageIndex, PdfShapeData shapeData);

    public static native boolean nativeSerializeShapeData(long doc, int pageIndex, PdfShapeInfo shape,
                                                          PdfSaveOptions saveOptions, PdfShapeData shapeData);

    public static native boolean nativeWriteShape(long doc, int pageIndex, PdfShapeInfo shape);

    public static native boolean nativeWriteInkShapes(long doc, int pageIndex, PdfShapeInfo[] shapes);

    public static native boolean nativeUpdateShape(long doc, int pageIndex, PdfShapeInfo shape, PdfShapeUpdateOptions options);

    public static native boolean nativeUpdateInkShapes(long doc, int pageIndex, PdfShapeInfo[] shapes);

    public static native boolean nativeRemoveShape(long doc, int pageIndex, String id);

    public static native boolean nativeRemoveHighlights(long doc, int pageIndex, String[] ids);

    public static native boolean nativeRemoveHighlightByObjId(long doc, int pageIndex, String objId);

    public static native String[] nativeGetHighlightObjId(long doc, int pageIndex, String[] ids);

    public static native String[] nativeGetShapeObjId(long doc, int pageIndex, String[] ids);

    public static native boolean nativeGetPageAnnotations(long doc, int pageIndex, List<?> highlightsOut, List<?> shapesOut);

    public static native boolean nativeGetPageImageRegions(long doc, int pageIndex, List<?> out, int limit);

    public static native boolean nativeGetPageRichMedias(long doc, int pageIndex, List<PdfRichMediaObject> out, String[] ids);

    public static native String nativeGetPageText(long doc, int pageIndex, boolean useUnicodeMapping);
    public static native boolean nativeGetPageTextRegions(long doc, int pageIndex, List<?> out);
    public static native boolean nativeGetPageTextCharBoxes(long doc, int pageIndex, List<?> out);

    public static native boolean nativeGetPageLinks(long doc, int pageIndex, boolean isLandscape, List<?> out);
    /**
     * linkPtr has the same long type as PdfLink.linkPtr, which PdfLink.addToLinkList stores
     * exactly as it receives it.
     */
    public static native String nativeGetLinkDest(long doc, long linkPtr);
    public static native String nativeGetLinkDestAtPoint(long doc, int pageIndex, boolean isLandscape, float x, float y);
    public static native int nativeGetLinkPageAtPoint(long doc, int pageIndex, boolean isLandscape, float x, float y);

    public static native boolean nativeUpdateLinkDest(long doc, long linkPtr, int pageIndex, String destInfo);

    public static native int nativeHitTest(long doc, int pageIndex, int flags, int numericScheme, int x, int y, int touchSize,
                                    int lineTolerance, int screenWidth, int screenHeight, int option,
                                    Object hitTestResult, boolean HitPageText, Object ptr);

    public static native byte[] nativeGetBackgroundBitmap(long doc, int pageNumber, final int[] dimensions);

    public static native String nativeGetBackgroundResourceId(long doc, int pageIndex);

    public static native String nativeGetBackgroundExtraAttr(long doc, int pageIndex);

    public static native boolean nativeSetBackground(long doc, int pageIndex, String resource, String type, Bitmap bitmap, String extraAttr);

    public static native boolean nativeRemoveBackground(long doc, int pageIndex);

    public static native String nativeMetadata(long doc, String metadata);

    public static native boolean nativeSetMetadata(long doc, String key, String value);

    public static native boolean nativeAddOnyxBookmark(long doc, int pageIndex, String bookmark);

    public static native boolean nativeRemoveOnyxBookmark(long doc, int pageIndex);

    public static native String nativeGetOnyxBookmark(long doc, int pageIndex);

    public static native boolean nativeFlattenPage(long doc, int pageIndex);

    public static native boolean nativeIsTextPage(long doc, int pageIndex, boolean conservativePredicate);

    public static native boolean nativeIsOnyxPage(long doc, int pageIndex);

    public static native String nativeGetOnyxTagMetadata(long doc, String key);

    public static native boolean nativeSetOnyxTagMetadata(long doc, String key, String value);

    public static native void nativeBeginLookUpPageAnnotData(long doc);

    public static native boolean nativeLookUpPageAnnotData(long doc, int pageNum);

    public static native String nativeGetPageLayer(long doc, int pageNum);

    public static native boolean nativeUpdatePageLayer(long doc, int pageNum, String layer);

    public static native void nativeEndLookUpPageAnnotData(long doc);

    public static native void nativeSetRenderOnyxAnnotations(long doc, boolean enabled);

    public static native boolean nativeGetPdfAnnotLogs(long doc, long annotPtr, List<PdfAnnotLog> annotLog);

    public static native boolean nativeSetAnnotRenderIgnoreList(long doc, String[] ignoreList);

    /**
     * 下面对 {@link #nativeInitLibrary(String[])} 的封装
     */
    public static List<String> defaultFontDirs() {
        //字库读取的路径，可自行替换
        File sysFont = Environment.getExternalStorageDirectory();
        // Candidate font folders, in this order: a fonts folder under the external storage root,
        // then the system font folder.
        ArrayList<String> fontDirs = new ArrayList<>();
        // For a storage root of /sdcard this gives /sdcard/fonts; the folder is added whether or
        // not it exists.
        fontDirs.add(new File(sysFont, "fonts").getAbsolutePath());
        fontDirs.add("/system/fonts");
        return fontDirs;
    }
    /**
     * Uses the default folders. Because the one-argument overload drops /system/fonts, only the
     * external-storage fonts folder reaches nativeInitLibrary by this path.
     */
    public static void ensureInitialized() {
        ensureInitialized(defaultFontDirs());
    }
    /**
     * Does nothing when initialized is already true. After destroyLibrary clears the flag, the
     * next call runs nativeInitLibrary again.
     */
    public static void ensureInitialized(List<String> fontDirs) {
        if (initialized) {
            return;
        }
        // Copies the list, leaving out null entries and the exact string /system/fonts; a null
        // fontDirs gives an empty array. Example: ["/sdcard/fonts", null, "/system/fonts"] becomes
        // ["/sdcard/fonts"].
        List<String> validFontDirs = new ArrayList<>();
        if (fontDirs != null) {
            for (String dir : fontDirs) {
                if (dir != null && !dir.equals("/system/fonts")) {
                    validFontDirs.add(dir);
                }
            }
        }
        String[] fontDirArray = validFontDirs.toArray(new String[0]);
        nativeInitLibrary(fontDirArray);
        // Set as soon as nativeInitLibrary returns, without looking at its boolean result, so
        // every later call takes the early return.
        initialized = true;
    }
    /**
     * Frees the native library state and clears initialized so that ensureInitialized can set up
     * again; does nothing when not initialized.
     */
    public static void destroyLibrary() {
        // Locks the class object, which is the same monitor that the static synchronized nextId
        // uses.
        synchronized (NeoPdfNative.class) {
            if (!initialized) {
                return;
            }
            nativeDestroyLibrary();
            initialized = false;
        }
    }

    /**
     * Pre-increments under the class lock, so callers of nextId get distinct values 0, 1, 2 and so
     * on; after Integer.MAX_VALUE the counter wraps to negative numbers.
     */
    public static synchronized int nextId() {
        return ++idCounter;
    }

    public static void setLogLevel(int logLevel) {
        nativeSetLogLevel(logLevel);
    }
}
