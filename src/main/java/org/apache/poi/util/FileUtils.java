/*
 * Creates and deletes files and directories, reporting success as a boolean rather than throwing.
 */
package org.apache.poi.util;

import java.io.File;

public class FileUtils {

    public static boolean mkdirs(String path) {
        return mkdirs(path, false);
    }

    public static boolean mkdirs(String path, boolean clearContent) {
        return mkdirs(new File(path), clearContent);
    }

    public static boolean deleteFile(String file, boolean recursive) {
        return deleteFile(new File(file), recursive);
    }

    public static boolean mkdirs(File dir) {
        return mkdirs(dir, false);
    }

    public static boolean deleteFile(File file) {
        // Deleting a path that doesn't exist returns false.
        return file.exists() ? file.delete() : false;
    }

    public static boolean deleteFile(File file, boolean recursive) {
        if (file.isFile()) {
           return deleteFile(file);
        }
        File[] childFiles = file.listFiles();
        // A plain file, an empty directory, or one that can't be listed is deleted directly.
        if (childFiles == null || childFiles.length <= 0) {
            return deleteFile(file);
        }
        for (File childFile : childFiles) {
            if (recursive) {
                deleteFile(childFile, true);
            } else {
                // Without recursion, a child directory is deleted only if it is already empty. The
                // child results are ignored, and only the final delete of this directory decides
                // the return value.
                deleteFile(childFile);
            }
        }
        return deleteFile(file);
    }

    public static boolean mkdirs(File dir, boolean clearContent) {
        // An existing directory counts as success and is left as it is. An existing non-directory
        // is replaced by a new directory only when clearContent is set; otherwise the call returns
        // false.
        if (dir.exists()) {
            if (dir.isDirectory()) {
                return true;
            }
            if (clearContent) {
                deleteFile(dir, true);
                return dir.mkdirs();
            }
            return  false;
        }
        return dir.mkdirs();
    }
}
