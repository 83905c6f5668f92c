// Stand-in for the app's relocated commons-io (onyx.org.apache.commons.io.FilenameUtils): each
// member the app calls hands on to the served commons-io 2.16.1.
package onyx.org.apache.commons.io;

public class FilenameUtils {

    public static String concat(String basePath, String fullFileNameToAdd) {
        return org.apache.commons.io.FilenameUtils.concat(basePath, fullFileNameToAdd);
    }

    public static String getBaseName(String fileName) {
        return org.apache.commons.io.FilenameUtils.getBaseName(fileName);
    }

    public static String getExtension(String fileName) {
        return org.apache.commons.io.FilenameUtils.getExtension(fileName);
    }

    public static String getName(String fileName) {
        return org.apache.commons.io.FilenameUtils.getName(fileName);
    }
}
