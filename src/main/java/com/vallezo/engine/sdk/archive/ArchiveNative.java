package com.vallezo.engine.sdk.archive;

import com.vallezo.engine.sdk.BatchParameter;

import java.util.function.Function;

/**
 * Wrapper class for archive operations using native code.
 * Supports various archive formats including ZIP, RAR, TAR, and others.
 * Provides methods for file extraction, listing contents, and managing archives.
 */
@SuppressWarnings("unused")
public class ArchiveNative {
    static {
        System.loadLibrary("engine_sdk");
    }

    /** Native handle to the archive object */
    private long handle;

    /**
     * Closes the current archive and releases associated resources.
     * Safe to call multiple times.
     */
    public void close() {
        // A zero handle means no archive is open. Resetting the handle to 0 after nativeClose
        // means a second close never passes the released handle to native code.
        if (handle != 0) {
            nativeClose(handle);
            handle = 0;
        }
    }

    /**
     * Extracts data for a specific entry in the archive.
     *
     * @param path Path to the entry within the archive
     * @return Byte array containing the entry data
     */
    public byte[] extractEntryData(String path) {
        return nativeExtractEntryData(handle, path);
    }

    /**
     * Returns the format code of the current archive.
     *
     * @return Integer code identifying the archive format
     */
    public int getArchiveFormatCode() {
        return nativeGetArchiveFormatCode(handle);
    }

    /**
     * Checks if the archive content is encrypted.
     *
     * @return true if content is encrypted, false otherwise
     */
    public boolean isEncrypted() {
        return nativeIsEncrypted(handle);
    }

    /** Initializes archive from file path */
    public boolean initArchive(String path) {
        return initArchive(new ArchiveParameter(path));
    }

    /** Extracts complete archive contents to specified directory */
    public static boolean extract(String path, String password, String outDir) {
        return extract(new ArchiveParameter(path, password, outDir));
    }

    /** Initializes encrypted archive from file path with password */
    public boolean initArchive(String path, String password) {
        return initArchive(new ArchiveParameter(path, password));
    }

    /** Returns list of directories in archive */
    public FileHeaderList getDirHeaderList() {
        FileHeaderList result = new FileHeaderList();
        // Collects every page of directory headers through the paged overload.
        loaAllFileHeaderList(result, this::getDirHeaderList);
        return result;
    }

    public FileHeaderList getDirHeaderList(BatchParameter param) {
        return FileHeaderList.fromJson(nativeGetDirHeaderList(handle, param.toJson()));
    }

    /**
     * Loads all entries from the archive.
     * The archive is closed if loading fails.
     *
     * @return true if entries were loaded successfully, false otherwise
     */
    public boolean loadAllEntries() {
        // On failure the handle is released and set to 0, so initArchive must run again before any
        // further native call.
        if (!nativeLoadAllEntries(handle)) {
            close();
            return false;
        }
        return true;
    }
    /** Initializes archive using parameter object */
    public boolean initArchive(ArchiveParameter parameter) {
        // Native code returns 0 on failure. The field then holds 0, so close() does nothing.
        handle = nativeInitArchive(parameter.toJson());
        return handle != 0;
    }

    /**
     * Extracts the complete archive contents to the specified directory.
     *
     * @param path Directory path where archive contents should be extracted
     * @return true if extraction was successful, false otherwise
     */
    public boolean extract(String path) {
        return nativeExtract(handle, path);
    }

    /**
     * Static method to extract a complete archive.
     *
     * @param param ArchiveParameter object containing extraction details
     * @return true if extraction was successful, false otherwise
     */
    public static boolean extract(ArchiveParameter param) {
        // Works from the parameters alone and neither reads nor changes any instance handle.
        return nativeStaticExtract(param.toJson());
    }

    /**
     * Gets paginated list of file headers in the archive.
     *
     * @param param BatchParameter specifying pagination details
     * @return FileHeaderList containing file information
     */
    public FileHeaderList getFileHeaderList(BatchParameter param) {
        return FileHeaderList.fromJson(nativeGetFileHeaderList(handle, param.toJson()));
    }

    /**
     * Gets complete list of all files in the archive.
     * Iterates through all files regardless of pagination.
     *
     * @return FileHeaderList containing all file entries
     */
    public FileHeaderList getFileHeaderList() {
        FileHeaderList result = new FileHeaderList();
        loaAllFileHeaderList(result, this::getFileHeaderList);
        return result;
    }

    /**
     * Internal helper method to load all file headers from the archive.
     * Handles pagination of results and combines them into a single list.
     *
     * @param result Target list to store all file headers
     * @param func Function for retrieving paginated file headers
     */
    private void loaAllFileHeaderList(FileHeaderList result, Function<BatchParameter, FileHeaderList> func) {
        BatchParameter param = new BatchParameter();
        while (true) {
            FileHeaderList fileHeaderList = func.apply(param);
            result.setTotal(fileHeaderList.getTotal());
            result.addAll(fileHeaderList);
            // The next request starts right after the entries collected so far.
            param.start = result.size();
            // Stops once the reported total is reached or a page comes back shorter than the
            // limit. The short-page check also ends the loop on an empty page. For example, with
            // total 250 and limit 100, pages at start 0, 100 and 200 return 100, 100 and 50, and
            // the loop stops after the third page.
            if (result.size() >= fileHeaderList.getTotal() || fileHeaderList.size() < param.limit) {
                break;
            }
        }
    }

    public void setPassword(String password) {
        // Applies the password to the currently open handle only; a later initArchive does not
        // carry it over.
        nativeSetPassword(handle, password);
    }

    private static native boolean nativeStaticExtract(String param);
    private native long nativeInitArchive(String param);
    private native void nativeClose(long handle);
    private native String nativeGetFileHeaderList(long handle, String param);
    private native String nativeGetDirHeaderList(long handle, String param);
    private native boolean nativeExtract(long handle, String path);
    private native int nativeGetArchiveFormatCode(long handle);
    private native byte[] nativeExtractEntryData(long handle, String path);
    private native boolean nativeIsEncrypted(long handle);
    private native void nativeSetPassword(long handle, String password);
    private native boolean nativeLoadAllEntries(long handle);
}
