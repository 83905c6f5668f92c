/*
 * Static file helpers for Android: MD5 hashes of strings and bytes as lowercase hex, temp-file
 * naming, deleting and creating files and directories, copying, and reading or writing whole files
 * and streams. Text reads pass from a path to a File to a stream. Byte reads pass from a File to a
 * stream, and stream loops use the 10 KB buffer. Caught I/O errors are logged through JLog or
 * printed, then returned as null or false. forceMkdir and createTempFile throw instead. Overloads
 * taking String paths wrap them in File and forward.
 */
package com.vallezo.common.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FileUtils {
    public static final String TAG = FileUtils.class.getSimpleName();
    /**
     * Chunk size, 10240 bytes, used by the read loops in saveToFile and readBytesFromStream.
     */
    public static final int BUF_SIZE = 1024 * 10; // 10KB
    /**
     * Shared generator for the numeric part of names built by createTempFile.
     */
    public static final SecureRandom random = new SecureRandom();

    public static String computeMD5(String value) {
        if (StringUtils.isNullOrEmpty(value)) {
            return null;
        }
        // Hashes the platform default charset encoding, so the same string can give different
        // digests where defaults differ.
        return computeMD5(value.getBytes(Charset.defaultCharset()));
    }

    /**
     * Create temp file.
     */
    public static File createTempFile(String prefix, String suffix) {
        // Places temp files in a "temp" folder under external storage; the three-argument overload
        // creates that folder if absent.
        return createTempFile(new File(Environment.getExternalStorageDirectory(), "temp").getAbsolutePath(), prefix, suffix);
    }


    /**
     * @param path pathname
     * @return file exist
     */
    public static boolean deleteFile(final String path) {
        return deleteFile(new File(path));
    }

    /**
     * delete files
     *
     * @param files files
     * @return delete ok
     */
    public static boolean deleteFiles(File[] files, boolean recursively) {
        if (files == null) {
            // A null array means nothing to delete, so it counts as success.
            return true;
        }
        return deleteFiles(Arrays.asList(files), recursively);
    }

    public static boolean fileExist(String pathname) {
        if (StringUtils.isNullOrEmpty(pathname)) {
            return false;
        }
        return new File(pathname).exists();
    }

    public static String getBaseName(File file) {
        if (file == null) {
            return "";
        } else if (file.isDirectory()) {
            return file.getName();
        }
        return getFileBaseName(file.getName());
    }

    public static String getExtension(final File file) {
        final String fileName = file.getName();
        final int lastDotPosition = fileName.lastIndexOf(".");
        String extension = "";
        // Requiring the dot past index 0 means a name like ".profile" has no extension, while
        // "Photo.JPG" yields "jpg".
        if (lastDotPosition > 0) {
            extension = fileName.substring(lastDotPosition + 1).toLowerCase(Locale.getDefault());
        }
        return extension;
    }

    public static boolean mkdirs(final File dir) {
        return mkdirs(dir, false);
    }

    /**
     * @param pathname pathname
     */
    public static String readContentFromFile(String pathname) {
        return readContentFromFile(new File(pathname));
    }

    public static boolean saveContentToFile(String content, String path) {
        return saveContentToFile(content, new File(path));
    }

    /**
     * Save data from input stream to target file.
     */
    public static boolean saveToFile(InputStream inputStream, final String targetFilePath) {
        return saveToFile(inputStream, new File(targetFilePath));
    }

    public static String computeMD5(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        String MD5 = null;
        try {
            // Each call gets its own MessageDigest, so no digest state is shared; the 16-byte
            // digest becomes 32 hex characters.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes, 0, bytes.length);
            MD5 = hexToString(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return MD5;
    }

    public static boolean deleteFile(File path, boolean recursively) {
        if (path.isFile()) {
            return deleteFile(path);
        }
        // listFiles gives null for a missing path or an I/O error and an empty array for an empty
        // directory; either way only path itself is deleted.
        File files[] = path.listFiles();
        if (files == null || files.length <= 0) {
            return deleteFile(path);
        }
        // Without recursion each child gets one delete, which File.delete refuses for a non-empty
        // subdirectory; child results are not checked, and the returned value comes from the final
        // delete of path.
        for (File f : files) {
            if (recursively) {
                deleteFile(f, true);
            } else {
                deleteFile(f);
            }
        }
        return deleteFile(path);
    }

    /**
     * @return file exist
     */
    public static boolean fileExist(File file) {
        return file != null && file.exists();
    }

    public static String getBaseName(final String filename) {
        return getBaseName(new File(filename));
    }

    public static String getExtension(final String fileName) {
        return getExtension(new File(fileName));
    }

    /**
     * Create temp file.
     */
    public static File createTempFile(String dirName, String prefix, String suffix) {
        File dir = new File(dirName);
        // An existing regular file at dirName cannot hold the temp file, so it is rejected before
        // any directory is created.
        if (dir.exists() && dir.isFile()) {
            throw new IllegalArgumentException(dirName + " is file!");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (StringUtils.isNullOrEmpty(prefix)) {
            throw new IllegalArgumentException("prefix is null");
        }
        if (StringUtils.isNullOrEmpty(suffix)) {
            suffix = ".tmp";
        }
        // Math.abs(Long.MIN_VALUE) is still negative, so that single value maps to 0, keeping the
        // name free of a minus sign.
        long posFix = random.nextLong();
        if (posFix == Long.MIN_VALUE) {
            posFix = 0;
        } else {
            posFix = Math.abs(posFix);
        }
        // Only a File object is returned: nothing is created on disk, and an existing file with
        // the same name is not checked for.
        return new File(dir, prefix + posFix + suffix);
    }

    public static boolean deleteFile(File file) {
        // Returns true when the file existed before the call, whatever File.delete reports.
        if (file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    /**
     * delete files
     *
     * @param files files
     * @return delete ok
     */
    public static boolean deleteFiles(List<File> files, boolean recursively) {
        if (files == null) {
            return true;
        }
        // Stops at the first entry whose delete returns false and leaves later entries in place;
        // with deleteFile's result, false means the entry did not exist at its final delete.
        for (File file : files) {
            boolean ret = deleteFile(file, recursively);
            if (!ret) {
                return false;
            }
        }
        return true;
    }

    public static boolean copyFile(String src, String dst) {
        // dst is created or truncated when opened. True is returned only when transferTo moves
        // some bytes, so an empty source gives false even though dst now exists.
        try (FileInputStream inputStream = new FileInputStream(src); FileChannel inputChannel = inputStream.getChannel(); FileOutputStream outputStream = new FileOutputStream(dst); FileChannel outputChannel = outputStream.getChannel()) {
            return inputChannel.transferTo(0, inputChannel.size(), outputChannel) > 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean fileCanRead(String pathname) {
        if (StringUtils.isNullOrEmpty(pathname)) {
            return false;
        }
        File file = new File(pathname);
        return file.exists() && file.canRead();
    }

    public static void forceMkdir(File directory) throws IOException {
        if (directory.exists()) {
            if (!directory.isDirectory()) {
                String message =
                        "File " + directory + " exists and is not a "
                                + "directory. Unable to create directory.";
                throw new IOException(message);
            }
        } else {
            // mkdirs also returns false when the directory was created meanwhile by another thread
            // or process, so isDirectory is checked again before failing.
            if (!directory.mkdirs()) {
                if (!directory.isDirectory()) {
                    String message = "Unable to create directory " + directory;
                    throw new IOException(message);
                }
            }
        }
    }

    public static boolean mkdirs(final File directory, final boolean clear) {
        // A regular file at the path is deleted so the directory can replace it; if that delete
        // fails, the method returns false.
        if (directory.isFile() && !directory.delete()) {
            return false;
        }
        if (!directory.exists()) {
            return directory.mkdirs();
        } else {
            // An existing directory counts as success unless clear is set; then its contents are
            // deleted recursively and the directory itself stays.
            return !clear || deleteFiles(directory.listFiles(), true);
        }
    }

    public static String readContentFromFile(File file) {
        try (FileInputStream stream = new FileInputStream(file)) {
            return readContentFromStream(stream);
        } catch (IOException e) {
            JLog.e(TAG, e);
        }
        return null;
    }

    public static boolean saveContentToFile(String content, File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Writes UTF-8 and truncates any existing file; a null content or a write error is
            // caught and reported as false.
            fos.write(content.getBytes("utf-8"));
            return true;
        } catch (Exception e) {
            JLog.e(TAG, e);
        } finally {
            CloseUtils.close(fos);
        }
        return false;
    }

    /**
     * Save data from input stream to target file.
     */
    public static boolean saveToFile(InputStream inputStream, File targetFile) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(targetFile);
            byte[] buffer = new byte[BUF_SIZE];
            int length = -1;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // inputStream is closed here too, even on failure, so the caller must not reuse it
            // after this call.
            CloseUtils.close(inputStream);
            CloseUtils.close(outputStream);
        }
        return false;
    }
    
    
    public static String getFileBaseName(String fileName) {
        if (StringUtils.isNullOrEmpty(fileName)) {
            return null;
        }
        // Splits at the last dot: "archive.tar.gz" gives "archive.tar", ".profile" gives an empty
        // string, and a name without a dot is returned unchanged.
        int index = fileName.lastIndexOf('.');
        if (index < 0) {
            return fileName;
        } else {
            return fileName.substring(0, index);
        }
    }

   
    public static String getFileName(String absoluteFilename) {
        return new File(absoluteFilename).getName();
    }

    public static String getParent(String absoluteFilename) {
        return new File(absoluteFilename).getParent();
    }

    public static String getParentName(String absoluteFilename) {
        // For "/data/logs/app.txt" the parent is "/data/logs". getBaseName then yields "logs" if
        // that directory exists, or strips an extension otherwise. A bare name such as "name" has
        // no parent and gives null.
        String ret = getParent(absoluteFilename);
        if (null == ret) {
            return null;
        }
        return getBaseName(ret);
    }

    /**
     * Byte[] array convert to hex string.
     */
    public static String hexToString(byte[] b) {
        char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        char[] result = new char[b.length * 2];
        for (int i = 0; i < b.length; i++) {
            // The right shift sign-extends negative bytes, so the mask keeps just the high nibble:
            // byte 0xAB (-85) becomes 'a' then 'b'.
            result[i << 1] = hex[(b[i] >> 4) & 0x0f];
            result[(i << 1) + 1] = hex[b[i] & 0x0f];
        }
        return String.valueOf(result);
    }

    public static byte[] readBytesFromFile(File file) {
        try (FileInputStream stream = new FileInputStream(file)) {
            return readBytesFromStream(stream);
        } catch (IOException e) {
            JLog.e(TAG, e);
        }
        return null;
    }

    /**
     * Reads to the end without closing stream, which stays with the caller; the whole content is
     * held in memory.
     */
    public static byte[] readBytesFromStream(InputStream stream) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] cache = new byte[BUF_SIZE];
            int n;
            while ((n = stream.read(cache)) != -1) {
                out.write(cache, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            JLog.e(TAG, e);
        }
        return null;
    }

    /**
     * Reads all lines joined by "\n", without a trailing line break.
     */
    public static String readContentFromStream(InputStream stream) {
        // Closing the reader also closes stream. Bytes decode with the platform default charset.
        // readLine splits on \n, \r and \r\n, so all of them become \n, and an empty stream yields
        // an empty string.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                if (builder.length() > 0) {
                    builder.append("\n");
                }
                builder.append(line);
            }
            return builder.toString();
        } catch (IOException e) {
            JLog.e(TAG, e);
        }
        return null;
    }
}
