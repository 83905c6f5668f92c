/*
 * Holds the outcome of opening a book: a native handle, the book size, an error code and a
 * message. It is built either by the four-argument constructor, which takes a raw integer error
 * code, or by fromJson.
 */
package com.vallezo.engine.sdk;

public class BookOpenResult {

    private long handle;
    private int bookSize;

    /**
     * Until setErr or the full constructor runs, an instance from the no-argument constructor
     * reports UNKNOWN rather than null.
     */
    private HandleErrorCode err = HandleErrorCode.UNKNOWN;
    private String message;

    public BookOpenResult() {
    }

    public BookOpenResult(long handle, int bookSize, int err, String message) {
        this.handle = handle;
        this.bookSize = bookSize;
        // The raw integer code is mapped to the enum by HandleErrorCode.valueOf, so which codes
        // are accepted depends on that enum.
        this.err = HandleErrorCode.valueOf(err);
        this.message = message;
    }

    public static BookOpenResult fromJson(String json){
        // Parsing is left to JsonUtils, which gets the class and a no-argument constructor
        // reference as the supplier.
        return JsonUtils.fromJson(json, BookOpenResult.class, BookOpenResult::new);
    }

    public int getBookSize() {
        return bookSize;
    }

    public HandleErrorCode getErr() {
        return err;
    }

    public long getHandle() {
        return handle;
    }

    public String getMessage() {
        return message;
    }

    public void setBookSize(int bookSize) {
        this.bookSize = bookSize;
    }

    public void setErr(HandleErrorCode err) {
        this.err = err;
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "BookOpenResult{" +
                "handle=" + handle +
                ", bookSize=" + bookSize +
                ", err=" + err +
                ", message='" + message + '\'' +
                '}';
    }
}
