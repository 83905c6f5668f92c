/*
 * Drives a native conversion of an opened book to PDF, using the reader's handle as formatHandle.
 * startConvert creates a separate conversion handle, which convertPage, hasNextPage, nextPage,
 * writePDF and close then pass to native code. close releases only that handle, never
 * formatHandle.
 */
package com.vallezo.engine.sdk;

public class NeoPDFConverterNative {
    private long handle;
    private long formatHandle;
    private int bookSize;

    private native void nativeClose(long handle);

    private native long nativeStartConvert(long formatHandle, String json);

    private native boolean nativeConvertPage(long handle, String json);

    private native boolean nativeHasNextPage(long handle, String json);

    private native String nativeNextPage(long handle, String json);

    private native boolean nativeWritePDF(long handle);

    public boolean startConvert(String srcFilename, String destFilename) {
        return startConvert(new PDFConvertParameter(srcFilename, destFilename));
    }

    public boolean startConvert(PDFConvertParameter parameter) {
        handle = nativeStartConvert(formatHandle, parameter.toJson());
        // A handle of 0 means the native start failed, so false is returned, and the later calls
        // would still receive 0.
        return handle != 0;
    }

    public NeoPDFConverterNative(long formatHandle, int bookSize) {
        this.formatHandle = formatHandle;
        this.bookSize = bookSize;
    }

    public void close() {
        if (handle != 0) {
            nativeClose(handle);
            handle = 0;
        }
    }

    public boolean convertPage(PageInfo pageInfo) {
        return nativeConvertPage(handle, pageInfo.toJson());
    }

    public boolean hasNextPage(PageInfo pageInfo) {
        // Same shortcut as the readers: with bookSize 1000, a page ending at 999 returns true
        // without native code.
        if (pageInfo.getStartPositionInt() >= 0 && pageInfo.getEndPositionInt() < bookSize) {
            return true;
        }
        return nativeHasNextPage(handle, pageInfo.toJson());
    }

    public PageInfo nextPage(PageInfo pageInfo) {
        return PageInfo.fromJson(nativeNextPage(handle, pageInfo.toJson()));
    }

    public boolean writePDF() {
        return nativeWritePDF(handle);
    }

}
