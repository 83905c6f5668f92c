/*
 * Unpacks the bundled asset folder "resources" into the app's external files directory and keeps
 * it matched to RES_VERSION. getResourcePath reads res-version.txt there; if it is missing or its
 * text differs, the directory is deleted recursively, the assets are copied again, and the version
 * file is written last. Because the stamp is written after the copy, an interrupted copy leaves no
 * matching stamp and is redone on the next call. Copy or stamp failures in initResources throw
 * RuntimeException; the other helpers log and return false or an empty string.
 */
package com.vallezo.engine.sdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class ResourceUtils {
    public static final String NATIVE_RES_DIR = "engine-resources";
    public static final String RES_VERSION = "16";
    public static final String RES_VERSION_FILE = "res-version.txt";

    /**
     * Returns true when the file existed before the delete call.
     */
    public static boolean deleteFile(File file) {
        if (file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    /**
     * Children are deleted before srcFile because File.delete only removes empty directories; with
     * recursive false only the direct children get a delete call.
     */
    public static boolean deleteFile(File srcFile, boolean recursive) {
        if (srcFile.isFile()) {
            return deleteFile(srcFile);
        }
        File[] files = srcFile.listFiles();
        if (files == null || files.length <= 0) {
            return deleteFile(srcFile);
        }
        for (File f : files) {
            if (recursive) {
                deleteFile(f, true);
            } else {
                deleteFile(f);
            }
        }
        return deleteFile(srcFile);
    }

    /**
     * Streams through a 64 KiB buffer; try-with-resources closes both streams, and any exception
     * is logged and turns into false.
     */
    public static boolean copyAssetFile(Context context, String sourcePath, File destFile) {
        try {
            AssetManager assetManager = context.getAssets();
            try (InputStream in = assetManager.open(sourcePath); FileOutputStream out = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[1024 * 64];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return true;
            }
        } catch (Exception e) {
            Log.e(ResourceUtils.class.getSimpleName(), "", e);
        }
        return false;
    }

    /**
     * AssetManager.list gives an empty array for a plain file, so an empty listing is copied as a
     * file; otherwise the destination directory is created and each entry is copied recursively
     * into it.
     */
    public static boolean copyAssetPath(Context context, String sourcePath, File destFile) {
        AssetManager assetManager = context.getAssets();
        try {
            String[] dirPaths = assetManager.list(sourcePath);
            if (dirPaths.length == 0) {
                copyAssetFile(context, sourcePath, destFile);
            } else {
                if (!mkdirs(destFile)) {
                    return false;
                }
                for (String subPath : dirPaths) {
                    copyAssetPath(context, sourcePath + File.separator + subPath, new File(destFile, subPath));
                }
            }
            return true;
        } catch (Exception e) {
            Log.e(ResourceUtils.class.getSimpleName(), "", e);
        }
        return false;
    }

    /**
     * On the first call, or after a version change, this deletes and rebuilds the directory, so it
     * can block for the whole asset copy.
     */
    public static String getResourcePath(Context context) {
        File resourceFile = context.getExternalFilesDir(NATIVE_RES_DIR);
        if (isOutOfDate(resourceFile)) {
            deleteFile(resourceFile, true);
            initResources(context, resourceFile);
        }
        return resourceFile.getAbsolutePath();
    }

    private static void initResources(Context context, File destFile) {
        Log.d(ResourceUtils.class.getSimpleName(), "init engine resources");
        if (!copyAssetPath(context, "resources", destFile)) {
            throw new RuntimeException("copy resource failed");
        }
        if (!writeVersionInfo(destFile)) {
            throw new RuntimeException("write version failed");
        }
    }

    /**
     * readContentFromFile returns "" on error, which never equals RES_VERSION, so an unreadable
     * stamp also counts as out of date.
     */
    private static boolean isOutOfDate(File resourceDir) {
        File file = new File(resourceDir, RES_VERSION_FILE);
        if (!file.exists()) {
            return true;
        }
        String version = readContentFromFile(file);
        return !RES_VERSION.equals(version);
    }

    /**
     * An existing plain file at the path is deleted first so a directory can take its place.
     */
    public static boolean mkdirs(File destFile) {
        if (destFile.exists()) {
            if (destFile.isDirectory()) {
                return true;
            }
            if (!destFile.delete()) {
                Log.e(ResourceUtils.class.getSimpleName(), destFile.getAbsolutePath() + " delete for mkdirs failed");
                return false;
            }
        }
        if (!destFile.mkdirs()) {
            Log.e(ResourceUtils.class.getSimpleName(), destFile.getAbsolutePath() + " mkdirs failed");
            return false;
        }
        return true;
    }

    /**
     * Lines are joined with "\n" and the final line break is dropped, so a file holding "16\n"
     * reads as "16". The reader uses the platform default charset.
     */
    public static String readContentFromFile(File file) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
            StringBuilder builder = new StringBuilder();
            String str;
            while ((str = in.readLine()) != null) {
                if (builder.length() > 0) {
                    builder.append("\n");
                }
                builder.append(str);
            }
            return builder.toString();
        } catch (Exception e) {
            Log.e(ResourceUtils.class.getSimpleName(), "", e);
        }
        return "";
    }

    /**
     * FileOutputStream truncates an existing file; content is written as UTF-8.
     */
    public static boolean writeContentToFile(String content, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            Log.e(ResourceUtils.class.getSimpleName(), "", e);
            return false;
        }
    }

    /**
     * The old stamp is removed before the new one is written.
     */
    private static boolean writeVersionInfo(File destFile) {
        Log.d(ResourceUtils.class.getSimpleName(), "write engine resources version:" + RES_VERSION);
        File versionFile = new File(destFile, RES_VERSION_FILE);
        versionFile.delete();
        return writeContentToFile(RES_VERSION, versionFile);
    }
}
