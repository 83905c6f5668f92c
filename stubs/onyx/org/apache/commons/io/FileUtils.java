// Stand-in for the app's relocated commons-io (onyx.org.apache.commons.io.FileUtils): each member
// the app calls hands on to the served commons-io 2.16.1 (org.apache.commons.io.FileUtils).
package onyx.org.apache.commons.io;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.CopyOption;
import java.nio.file.LinkOption;
import java.util.Collection;

/**
 * Static pass-throughs: each method calls the same-named org.apache.commons.io.FileUtils method
 * with its arguments unchanged and returns its result.
 */
public class FileUtils {

    public static void cleanDirectory(File directory) throws IOException {
        org.apache.commons.io.FileUtils.cleanDirectory(directory);
    }

    public static void copyDirectory(File srcDir, File destDir) throws IOException {
        org.apache.commons.io.FileUtils.copyDirectory(srcDir, destDir);
    }

    public static void copyDirectoryToDirectory(File sourceDir, File destinationDir) throws IOException {
        org.apache.commons.io.FileUtils.copyDirectoryToDirectory(sourceDir, destinationDir);
    }

    public static void copyFile(File srcFile, File destFile) throws IOException {
        org.apache.commons.io.FileUtils.copyFile(srcFile, destFile);
    }

    public static void copyFile(File srcFile, File destFile, boolean preserveFileDate) throws IOException {
        org.apache.commons.io.FileUtils.copyFile(srcFile, destFile, preserveFileDate);
    }

    public static File delete(File file) throws IOException {
        return org.apache.commons.io.FileUtils.delete(file);
    }

    public static void deleteDirectory(File directory) throws IOException {
        org.apache.commons.io.FileUtils.deleteDirectory(directory);
    }

    public static boolean deleteQuietly(File file) {
        return org.apache.commons.io.FileUtils.deleteQuietly(file);
    }

    public static void forceMkdir(File directory) throws IOException {
        org.apache.commons.io.FileUtils.forceMkdir(directory);
    }

    public static File getFile(String... names) {
        return org.apache.commons.io.FileUtils.getFile(names);
    }

    public static boolean isDirectory(File file, LinkOption... options) {
        return org.apache.commons.io.FileUtils.isDirectory(file, options);
    }

    public static Collection<File> listFiles(File directory, String[] extensions, boolean recursive) {
        return org.apache.commons.io.FileUtils.listFiles(directory, extensions, recursive);
    }

    public static void moveDirectory(File srcDir, File destDir) throws IOException {
        org.apache.commons.io.FileUtils.moveDirectory(srcDir, destDir);
    }

    public static void moveDirectoryToDirectory(File source, File destDir, boolean createDestDir) throws IOException {
        org.apache.commons.io.FileUtils.moveDirectoryToDirectory(source, destDir, createDestDir);
    }

    /**
     * When destFile exists this throws commons-io's own FileExistsException, the superclass of
     * this package's FileExistsException, so a catch of the onyx type does not take it.
     */
    public static void moveFile(File srcFile, File destFile) throws IOException {
        org.apache.commons.io.FileUtils.moveFile(srcFile, destFile);
    }

    public static void moveFile(File srcFile, File destFile, CopyOption... copyOptions) throws IOException {
        org.apache.commons.io.FileUtils.moveFile(srcFile, destFile, copyOptions);
    }

    public static void moveFileToDirectory(File srcFile, File destDir, boolean createDestDir) throws IOException {
        org.apache.commons.io.FileUtils.moveFileToDirectory(srcFile, destDir, createDestDir);
    }

    public static long sizeOf(File file) {
        return org.apache.commons.io.FileUtils.sizeOf(file);
    }

    public static void write(File file, CharSequence data, Charset charset) throws IOException {
        org.apache.commons.io.FileUtils.write(file, data, charset);
    }
}
