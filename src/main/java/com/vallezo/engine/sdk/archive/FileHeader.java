/*
 * Metadata for one archive entry, made up of a path, a size and directory and encryption flags. It
 * is filled either by JSON parsing or by setters that return this for chaining.
 */
package com.vallezo.engine.sdk.archive;

import com.alibaba.fastjson2.TypeReference;
import com.vallezo.engine.sdk.JsonUtils;

import java.util.Collections;
import java.util.List;

/**
 * Class representing a file header in an archive.
 * Contains metadata about a file in the archive including its path, size,
 * and status flags.
 */
public class FileHeader {
    String path;
    /**
     * Held as an int, so a size above Integer.MAX_VALUE cannot be stored.
     */
    int size;
    boolean isDirectory;
    boolean isEncrypted;

    /**
     * The anonymous TypeReference keeps the generic type List<FileHeader> at runtime, so JsonUtils
     * builds FileHeader elements. A null parse result becomes an immutable empty list.
     */
    @SuppressWarnings("unchecked")
    public static List<FileHeader> parseList(String content) {
        List<FileHeader> ret = (List<FileHeader>) JsonUtils.fromJson(content, new TypeReference<List<FileHeader>>() {}.getType());
        return ret == null ? Collections.emptyList() : ret;
    }

    public String getPath() {
        return path;
    }

    public int getSize() {
        return size;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    /**
     * The setter names drop the "is" prefix of the isDirectory and isEncrypted fields.
     */
    public FileHeader setDirectory(boolean directory) {
        isDirectory = directory;
        return this;
    }

    public FileHeader setEncrypted(boolean encrypted) {
        isEncrypted = encrypted;
        return this;
    }

    public FileHeader setPath(String path) {
        this.path = path;
        return this;
    }

    public FileHeader setSize(int size) {
        this.size = size;
        return this;
    }

    @Override
    public String toString() {
        return "FileHeader{" +
                "path='" + path + '\'' +
                ", size=" + size +
                ", isDirectory=" + isDirectory +
                ", isEncrypted=" + isEncrypted +
                '}';
    }
}
