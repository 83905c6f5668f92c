/*
 * Keeps an LRU record of cached document files in one directory and saves it to a text index file.
 * open builds the cache and reloads the index when its magic and version lines match; otherwise it
 * writes a fresh index, wiping the directory first if reading threw. Entries map a file name to
 * the time it was added. Removing or evicting an entry deletes that file, and put(String) rewrites
 * the whole index after each new file.
 */
package com.vallezo.poi.util;

import android.util.LruCache;

import com.vallezo.common.util.FileUtils;
import com.vallezo.common.util.JLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Map;

public class MSDocCache extends LruCache<String, String> {
    public static final String tag = MSDocCache.class.getSimpleName();

    /**
     * First line of the index; any other first line makes readIndex return false.
     */
    public static final String magic = "msdoc.cache";

    public static final int defaultVersion = 1;

    public static final String configName = "msdoc.cfg";

    public String directory;

    /**
     * Second line of the index, compared as text, so an index written with version 1 is rejected
     * when opened with version 2.
     */
    public int version;

    public File configFile;


    public static MSDocCache open(String directory, int maxSize) throws IOException {
        return open(directory, maxSize, defaultVersion);
    }

    public static MSDocCache open(String directory, int maxSize, int version) throws IOException {
        MSDocCache cache = new MSDocCache(directory, maxSize, version);
        if (cache.configFile.exists()) {
            try {
                if (cache.readIndex()) {
                    return cache;
                }
            } catch (Exception e) {
                //failed to read cache, delete it
                JLog.e(tag, e);
                // Deletes every cached file and the directory itself; the mkdirs below recreates
                // it so the empty index can be written.
                cache.delete();
            }
        }

        // Reached when there was no index, the header did not match, or reading threw; the index
        // is rewritten empty, while files listed in a mismatched index stay on disk.
        FileUtils.mkdirs(cache.configFile.getParentFile());
        cache.writeIndex();
        return cache;
    }

    /**
     * Runs for evictions and explicit removals alike. With LruCache's default entry size of one,
     * maxSize counts files, and going past it deletes the least recently used file.
     */
    @Override
    public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
        FileUtils.deleteFile(new File(directory, key), true);
    }

    public MSDocCache(String directory, int maxSize, int version) {
        super(maxSize);
        this.directory = directory;
        this.version = version;
        this.configFile = new File(directory, configName);
    }

    /**
     * Reads cache index
     *
     * @return true if the index header matches or false otherwise
     * @throws Exception for I/O error
     */
    public final synchronized boolean readIndex() throws Exception {
        File configFile = new File(directory, configName);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(configFile)))) {
            if (!checkHeader(reader)) {
                return false;
            }

            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                String parts[] = line.split(" ");
                // Lines without exactly one space and entries whose file is gone are dropped. This
                // two-argument put does not rewrite the index, but it can evict and delete older
                // files if the index lists more than maxSize.
                if (parts.length == 2 && FileUtils.fileExist(new File(directory, parts[0]))) {
                    //key is msdoc, value is the time it was added
                    put(parts[0], parts[1]);
                }

            }
        } catch (IOException e) {
            throw e;
        }
        return true;
    }

    public final boolean checkHeader(BufferedReader reader) throws IOException {
        String m = reader.readLine();
        if (!MSDocCache.magic.equals(m)) {
            JLog.e(tag, "unexpected magic: %s", m);
            return false;
        }

        String v = reader.readLine();
        if (!Integer.toString(version).equals(v)) {
            JLog.e(tag, "unexpected version: %s", v);
            return false;
        }
        return true;
    }

    /**
     * Save the lru cache to file
     *
     * @throws IOException for I/O error
     */
    public final synchronized void writeIndex() throws IOException {
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(configFile)))) {
            writer.write(magic);
            writer.newLine();
            writer.write(Integer.toString(version));

            // snapshot lists entries from least to most recently used, so reloading them in this
            // order restores their recency.
            Map<String, String> msdocs = snapshot();
            for (Map.Entry<String, String> entry : msdocs.entrySet()) {
                writer.newLine();
                writer.write(entry.getKey());
                writer.write(" ");
                writer.write(entry.getValue());
            }
        } catch (IOException e) {
            throw e;
        }
    }

    public final void writeIndexQuietly() {
        try {
            writeIndex();
        } catch (IOException e) {
            JLog.e(tag, e);
        }
    }

    public synchronized void delete() {
        evictAll();
        FileUtils.deleteFile(new File(directory), true);
    }

    /**
     * get also marks the entry as recently used; null means the file is not in the cache.
     */
    public File getMSDocFile(String file) {
        String data = get(file);
        if (data != null) {
            return new File(directory, file);
        }

        return null;
    }

    public void put(String file) {
        // An existing entry keeps its original timestamp and causes no index write.
        String data = get(file);
        if (data == null) {
            //record the file and persist the index
            put(file, Long.toString(System.currentTimeMillis()));
            writeIndexQuietly();
        }
    }
}
