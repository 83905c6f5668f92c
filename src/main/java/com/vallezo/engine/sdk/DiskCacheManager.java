/*
 * Reads and writes a JSON metadata record for one cache directory through native code; the
 * engine_sdk library is loaded when the class initializes. getMetadata parses the native result
 * and uses a default record when parsing yields null. writeMetadata serializes the record and
 * returns the native call's result.
 */
package com.vallezo.engine.sdk;

public class DiskCacheManager {
    static {
        System.loadLibrary("engine_sdk");
    }

    private String cacheDir;

    public DiskCacheManager(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    private native String nativeGetMetadata(String dir, String metadataFilePath);

    private native boolean nativeWriteMetadata(String dir, String metadataFilePath, String metadata);

    public String getCacheDir() {
        return cacheDir;
    }

    public Metadata getMetadata(String metadataFile){
        Metadata metadata = JsonUtils.fromJson(nativeGetMetadata(cacheDir, metadataFile), Metadata.class);
        // A default Metadata has version 0 rather than VERSION, modifyTime 0 and a null password.
        return metadata == null ? new Metadata() : metadata;
    }

    public boolean writeMetadata(String metadataFile, Metadata metadata){
        return nativeWriteMetadata(cacheDir, metadataFile, JsonUtils.toJson(metadata));
    }

    public static class Metadata {
        public static final int VERSION = 1;

        public int version;

        //modify time for source file
        public long modifyTime;

        //password for encrypt
        public String password;

    }
}
