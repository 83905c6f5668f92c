// Stand-in for the app's relocated commons-io (onyx.org.apache.commons.io): the served
// commons-io 2.16.1 does the work; this type only carries the relocated name.
package onyx.org.apache.commons.io;

public class FileExistsException extends org.apache.commons.io.FileExistsException {

    public FileExistsException() {
        super();
    }

    public FileExistsException(String message) {
        super(message);
    }
}
