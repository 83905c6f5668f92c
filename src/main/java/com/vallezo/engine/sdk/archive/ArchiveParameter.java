package com.vallezo.engine.sdk.archive;

import com.vallezo.engine.sdk.JsonUtils;

/**
 * Class representing parameters for archive operations.
 * Used as a configuration object when initializing or extracting archives.
 */
public class ArchiveParameter {
    /** Path to the archive file */
    String path;

    /** Password for encrypted archives */
    String password;

    /** Output directory for extraction operations */
    String outDir;

    /**
     * Default constructor
     */
    public ArchiveParameter() {
    }

    /**
     * Creates parameters with just the archive path.
     *
     * @param path Path to the archive file
     */
    public ArchiveParameter(String path) {
        // Password and outDir stay null. This form is used by initArchive(String), which only
        // opens the archive.
        this.path = path;
    }

    /**
     * Creates parameters with path and password.
     *
     * @param path Path to the archive file
     * @param password Password for encrypted archives
     */
    public ArchiveParameter(String path, String password) {
        this.path = path;
        this.password = password;
    }

    /**
     * Creates parameters with all available options.
     *
     * @param path Path to the archive file
     * @param password Password for encrypted archives
     * @param outDir Output directory for extraction operations
     */
    public ArchiveParameter(String path, String password, String outDir) {
        // All three fields are needed by the static extract, which has no open handle to draw them
        // from.
        this.path = path;
        this.password = password;
        this.outDir = outDir;
    }

    public String getOutDir() {
        return outDir;
    }

    public String getPassword() {
        return password;
    }

    public String getPath() {
        return path;
    }

    /**
     * Every setter returns this so parameters can be built in one chained expression.
     */
    public ArchiveParameter setOutDir(String outDir) {
        this.outDir = outDir;
        return this;
    }

    public ArchiveParameter setPassword(String password) {
        this.password = password;
        return this;
    }

    public ArchiveParameter setPath(String path) {
        this.path = path;
        return this;
    }

    public String toJson() {
        // This JSON is the only input nativeInitArchive and nativeStaticExtract receive, so any
        // field left unset is sent as null.
        return JsonUtils.toJson(this);
    }

    @Override
    public String toString() {
        return "ArchiveParameter{" +
                "path='" + path + '\'' +
                ", password='" + password + '\'' +
                ", outDir='" + outDir + '\'' +
                '}';
    }
}
