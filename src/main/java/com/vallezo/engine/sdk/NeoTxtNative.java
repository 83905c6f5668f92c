/*
 * Wraps a native book engine behind NeoBaseNative, keeping the handle and book size that a
 * successful open() returns. Most methods serialize their argument to JSON, call the matching
 * private native method with the handle, and parse the JSON reply through a model class's fromJson
 * or parseList. Bitmaps, booleans and numbers are passed directly. The page-navigation checks try
 * a Java-side range test against bookSize before consulting native code. close() resets both
 * fields to zero, and forkForPagination builds a second wrapper around a forked handle.
 */
package com.vallezo.engine.sdk;

import android.graphics.Bitmap;

import java.util.List;

public class NeoTxtNative implements NeoBaseNative {
    /**
     * 0 stands for no engine: close() skips the native release when it sees 0 and writes 0 back
     * after releasing.
     */
    private long handle;
    /**
     * Set from a successful open() and copied by forkForPagination. Once it is reset to 0, no
     * position satisfies pos < 0, so the range shortcuts never fire.
     */
    private int bookSize;

    @Override
    public void abortLayout() {
        nativeAbortLayout(handle);
    }

    @Override
    public void abortSearch() {
        nativeAbortSearch(handle);
    }

    @Override
    public boolean canGotoPage(PageInfo page) {
        int pos = page.getStartPositionInt();
        // A start within [0, bookSize) returns true at once; for example, with bookSize 200, start
        // 0 or 199 is accepted, while 200 or -1 falls through to nativeCanGotoPage.
        if(pos >= 0 && pos < bookSize) return true;  // ours
        return nativeCanGotoPage(handle, page.toJson());
    }

    @Override
    public List<CompatiblePosition> compatiblePosition(List<CompatiblePosition> list) {
        // The reply becomes a fresh list, and the list passed in is left as it was.
        return CompatiblePosition.parseList(nativeCompatiblePosition(handle, JsonUtils.toJson(list)));
    }

    @Override
    public NeoPDFConverterNative createPDFConverter() {
        // The handle and size are copied by value, not forked, so a later close() that zeroes this
        // object's handle does not change the converter's copy.
        return new NeoPDFConverterNative(handle, bookSize);
    }

    @Override
    public List<PinPosition> fromPositionInt(List<Integer> list) {
        // The whole list is sent as a single JSON array, making one native call per batch instead
        // of one per position.
        return PinPosition.parseList(nativeFromPositionInt(handle, JsonUtils.toJson(list)));
    }

    @Override
    public List<PinPosition> fromUtf8PositionInt(List<Integer> list) {
        return PinPosition.parseList(nativeFromUtf8PositionInt(handle, JsonUtils.toJson(list)));
    }

    @Override
    public int getBookSize() {
        return bookSize;
    }

    @Override
    public Chapter.ChapterList getChapterList(int fromIndex, int toIndex) {
        return Chapter.ChapterList.fromJson(nativeGetChapterList(handle, fromIndex, toIndex));
    }

    @Override
    public PageInfo getCurrentPage() {
        return PageInfo.fromJson(nativeGetCurrentPage(handle));
    }

    @Override
    public PageProgressionDirection getDirection() {
        // The int from native code is mapped to the enum by PageProgressionDirection.valueOf(int).
        return PageProgressionDirection.valueOf(nativeGetDirection(handle));
    }

    @Override
    public List<FontSpec> getFontFamilyList() {
        return FontSpec.parseList(nativeGetFontFamilyList(handle));
    }

    @Override
    public ImageInfo getImagePage(int index) {
        return ImageInfo.fromJson(nativeGetImagePage(handle, index));
    }

    @Override
    public long getLayoutTime(boolean reset) {
        return nativeGetLayoutTime(handle, reset);
    }

    @Override
    public boolean getLinkTarget(List<LinkInfo> list) {
        // Null or empty input returns false without a native call.
        if(list == null || list.isEmpty()) return false;

        List<LinkTarget> result = LinkTarget.parseList(nativeGetLinkTarget(handle, JsonUtils.toJson(list)));
        // The reply is paired with the links by position, so any length mismatch returns false and
        // leaves every LinkInfo unmodified; for example, 4 links with 5 targets returns false.
        if(result.size() != list.size()) return false;

        for (int i=0;i<list.size(); i++) {
            // Targets are set on the caller's own LinkInfo objects; nothing new is returned.
            list.get(i).setTarget(result.get(i));
        }
        return true;
    }

    @Override
    public DataList.StringList getChapterIdList(int fromIndex, int toIndex) {
        // Calls the same-named private native overload, which differs only by its leading long
        // handle parameter.
        return DataList.StringList.fromJson(getChapterIdList(handle, fromIndex, toIndex));
    }

    @Override
    public List<ImageInfo> getPageImages() {
        // The reply is read as a ScreenData, and only its image list is kept; getPageLinks and
        // getTextRunList follow the same pattern for their lists.
        return ScreenData.fromJson(nativeGetPageImages(handle)).getImageList();
    }

    @Override
    public List<LinkInfo> getPageLinks() {
        return ScreenData.fromJson(nativeGetPageLinks(handle)).getLinkList();
    }

    @Override
    public ScreenData getScreenData(TextRunParameter parameter) {
        return ScreenData.fromJson(nativeGetScreenData(handle, parameter.toJson()));
    }

    @Override
    public List<Sentence> getSentenceList(SentenceParameter parameter) {
        return Sentence.parseList(nativeGetSentenceList(handle, parameter.toJson()));
    }

    @Override
    public Metadata getMetadata() {
        return Metadata.fromJson(getMetadata(handle));
    }

    @Override
    public TableOfContent.EntryList getTableOfContent(TableOfContent.TocParameter parameter) {
        return TableOfContent.EntryList.fromJson(nativeGetTableOfContent(handle, parameter.toJson()));
    }

    @Override
    public String getText(int from, int to) {
        return nativeGetText(handle, from, to);
    }

    @Override
    public List<TextRun> getTextRunList(TextRunParameter parameter) {
        return ScreenData.fromJson(nativeGetTextRunList(handle, parameter.toJson())).getTextRunList();
    }

    @Override
    public boolean hasGrayArea(GrayAreaParameter parameter) {
        return nativeHasGrayArea(handle, parameter.toJson());
    }

    public boolean hasPrevPage(PageInfo page) {
        int pos = page.getStartPositionInt();
        // Position 0 is excluded here, so a page at the very start always asks nativeHasPrevPage;
        // with bookSize 200, start 50 returns true without native code.
        if(pos > 0 && pos < bookSize) return true;  // ours
        return nativeHasPrevPage(handle, page.toJson());
    }

    @Override
    public boolean isImagePage(int i) {
        return nativeIsImagePage(handle, i);
    }

    @Override
    public BookOpenResult open(OpenOptions options) {
        // The DRM callback object is passed next to the JSON, because OpenOptions marks it to be
        // left out of serialization.
        BookOpenResult result = BookOpenResult.fromJson(nativeOpen(options.toJson(), options.getDrmCallback()));
        // On any error the earlier handle and bookSize stay unchanged, and the result is returned
        // either way for the caller to inspect.
        if (result.getErr() == HandleErrorCode.OK) {
            handle = result.getHandle();
            bookSize = result.getBookSize();
        }
        return result;
    }

    public PageInfo prevPage(PageInfo page) {
        return PageInfo.fromJson(nativePrevPage(handle, page.toJson()));
    }

    @Override
    public Bitmap readBitmap(Resource resource) {
        return nativeReadBitmap(handle, resource.toJson());
    }

    @Override
    public Bitmap readCover() {
        return nativeReadCover(handle);
    }

    @Override
    public void recycleChapter(int index) {
        nativeRecycleChapterByIndex(handle, index);
    }

    @Override
    public void recycleChapter(String id) {
        nativeRecycleChapter(handle, id);
    }

    @Override
    public List<SearchResult> search(SearchOptions options) {
        return ChapterSearchResult.parseList(nativeSearch(handle, options.toJson()));
    }

    @Override
    public boolean setReaderTextStyle(ReaderTextStyle style) {
        return setReaderTextStyle(handle, style.toJson());
    }

    @Override
    public boolean setupDisplayMetrics(DisplayMetrics metrics) {
        return setupDisplayMetrics(handle, metrics.toJson());
    }

    @Override
    public void close() {
        // The size is zeroed before the handle check, so the position shortcuts stop passing even
        // if nothing was open.
        bookSize = 0;
        // A second close() finds handle 0 and does nothing more.
        if (handle != 0L) {
            close(handle);
            handle = 0L;
        }
    }

    @Override
    public NeoTxtNative forkForPagination() {
        // The clone gets a forked handle and a copied size; closing either wrapper zeroes only
        // that wrapper's own fields.
        NeoTxtNative clone = new NeoTxtNative();
        clone.handle = nativeForkForPagination(this.handle);
        clone.bookSize = this.bookSize;
        return clone;
    }

    @Override
    public boolean hasNextPage(PageInfo page) {
        int pos = page.getEndPositionInt();
        // The start bound is checked, but the end position is compared with bookSize: with
        // bookSize 200, a page ending at 199 returns true, while one ending at 200 goes to native
        // hasNextPage.
        if(page.getStartPositionInt() >= 0 && pos < bookSize) return true;  // ours
        return hasNextPage(handle, page.toJson());
    }

    @Override
    public PageInfo nextPage(PageInfo page) {
        return PageInfo.fromJson(nextPage(handle, page.toJson()));
    }

    @Override
    public boolean drawPage(PageInfo page, Bitmap bitmap) {
        return drawPage(handle, page.toJson(), bitmap);
    }

    @Override
    public PageInfo gotoPage(PageInfo gotoPage) {
        return PageInfo.fromJson(gotoPage(handle, gotoPage.toJson()));
    }

    @Override
    public boolean drawPage(Bitmap bitmap) {
        // Sends null where the other overload sends serialized PageInfo JSON.
        return drawPage(handle, null, bitmap);
    }

    /**
     * Each declaration below except nativeOpen takes the engine handle first; replies are JSON
     * strings, Bitmaps or plain scalars.
     */
    private native void close(long handle);
    private native boolean setupDisplayMetrics(long handle, String displayMetricsJson);
    private native long nativeForkForPagination(long handle);
    private native boolean hasNextPage(long handle, String gotoPageJson);
    private native String getChapterIdList(long handle, int fromIndex, int toIndex);
    private native void nativeRecycleChapter(long handle, String chapterId);
    private native void nativeRecycleChapterByIndex(long handle, int start);
    private native String nextPage(long handle, String gotoPageJson);
    private native boolean drawPage(long handle, String pageJson, Bitmap bitmap);
    private native String gotoPage(long handle, String gotoPage);
    private native String nativePrevPage(long handle, String gotoPage);
    private native String nativeGetChapterList(long handle, int fromIndex, int toIndex);
    private native boolean setReaderTextStyle(long handle, String style);
    private native String nativeFromPositionInt(long handle, String pinJsonArray);
    private native String nativeFromUtf8PositionInt(long handle, String pinJsonArray);
    private native String nativeCompatiblePosition(long handle, String pinJsonArray);
    private native void nativeAbortLayout(long handle);
    private native void nativeAbortSearch(long handle);
    private native boolean nativeCanGotoPage(long handle, String pageJson);
    private native String nativeGetCurrentPage(long handle);
    private native String nativeGetPageLinks(long handle);
    private native boolean nativeHasPrevPage(long handle, String gotoPage);
    private native String getMetadata(long handle);
    /**
     * No handle exists yet at this point; the new one comes back inside the returned JSON.
     */
    private native String nativeOpen(String bookOpenOptionsJson, DrmSDK drmDelegate);
    private native Bitmap nativeReadBitmap(long handle, String resourceJson);
    private native String nativeSearch(long handle, String searchOptionsJSON);
    private native String nativeGetTableOfContent(long handle, String parameterJson);
    private native Bitmap nativeReadCover(long handle);
    private native String nativeGetFontFamilyList(long handle);
    private native int nativeGetDirection(long handle);
    private native String nativeGetText(long handle, int from, int to);
    private native String nativeGetScreenData(long handle, String parameterJSON);
    private native String nativeGetSentenceList(long handle, String parameterJSON);
    private native String nativeGetTextRunList(long handle, String parameterJSON);
    private native boolean nativeHasGrayArea(long handle, String parameterJSON);
    private native String nativeGetPageImages(long handle);
    private native boolean nativeIsImagePage(long handle, int page);
    private native String nativeGetImagePage(long handle, int page);
    private native String nativeGetLinkTarget(long handle, String linkListJSON);
    private native long nativeGetLayoutTime(long handle, boolean reset);
}
