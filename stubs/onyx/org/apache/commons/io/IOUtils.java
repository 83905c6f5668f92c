// Stand-in for the app's relocated commons-io (onyx.org.apache.commons.io.IOUtils): each member
// the app calls hands on to the served commons-io 2.16.1.
package onyx.org.apache.commons.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Static pass-throughs to org.apache.commons.io.IOUtils with arguments unchanged; readLines
 * supplies the platform default charset.
 */
public class IOUtils {

    public static void closeQuietly(Closeable closeable) {
        org.apache.commons.io.IOUtils.closeQuietly(closeable);
    }

    public static long copyLarge(InputStream inputStream, OutputStream outputStream) throws IOException {
        return org.apache.commons.io.IOUtils.copyLarge(inputStream, outputStream);
    }

    @SuppressWarnings("deprecation")
    public static List<String> readLines(InputStream inputStream) throws IOException {
        return org.apache.commons.io.IOUtils.readLines(inputStream, Charset.defaultCharset());
    }

    public static InputStream toInputStream(String input, String charsetName) {
        return org.apache.commons.io.IOUtils.toInputStream(input, charsetName);
    }

    public static String toString(Reader reader) throws IOException {
        return org.apache.commons.io.IOUtils.toString(reader);
    }

    public static void write(String data, OutputStream outputStream, Charset charset) throws IOException {
        org.apache.commons.io.IOUtils.write(data, outputStream, charset);
    }
}
