package org.apache.poi.xwpf.usermodel;

import java.io.Closeable;

/**
 * Closeable, so parts that hold resources can release them.
 */
public interface IRunPart extends Closeable {

    /**
     * @return Text or image placeholder.
     */
    String getText();
}
